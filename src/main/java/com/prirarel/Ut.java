package com.prirarel;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.util.Random;
import java.util.UUID;

import ad.sdk.data.AdHelper;
import ad.sdk.data.ApiHttpClient;
import ad.sdk.data.CharsetName;
import ad.sdk.data.DbCallback;
import ad.sdk.data.DbFacade;
import ad.sdk.data.DbRow;
import ad.sdk.data.DeviceInfo;
import ad.sdk.data.FileUtils;
import ad.sdk.data.HashAlgorithm;
import ad.sdk.data.HttpResult;
import ad.sdk.data.Logger;
import ad.sdk.data.MessageDigests;
import ad.sdk.data.NetworkUtils;
import ad.sdk.data.PackageUtils;
import ad.sdk.data.PlainHttpClient;
import ad.sdk.data.PrefsStore;
import ad.sdk.data.RC4Cipher;
import ad.sdk.data.ReflectUtils;
import ad.sdk.data.RowMapper;
import ad.sdk.data.SharedPrefReader;
import ad.sdk.data.SharedPrefWriter;
import ad.sdk.data.SortOrder;
import core.util.AppInfo;
import core.util.AssetUtils;
import core.util.DexInjector;
import core.util.TimeUtils;

/**
 * 工具类，集成了大部分常用工具类方法。
 */
public class Ut {

	public static final String UNKNOWN = "";

	private static String STR_TRUE = "true";
	private static String STR_FALSE = "false";

	/**
	 * 是否为调试模式，调试模式打印日志，否则不打印日志。
	 * 
	 * @param isDebug
	 *            是否为调试模式。
	 */
	public static void setDebugMode(boolean isDebug) {
		Logger.setEnabled(isDebug);
	}

	/**
	 * 空验证
	 * 
	 * @param str
	 *            字符串
	 * @return true-空，false-非空。
	 */
	public static boolean isStringEmpty(String str) {
		return TextUtils.isEmpty(str);
	}

	/**
	 * 非空验证
	 * 
	 * @param str
	 *            字符串
	 * @return true-非空，false-空。
	 */
	public static boolean isValidate(String str) {
		return !TextUtils.isEmpty(str) && !UNKNOWN.equalsIgnoreCase(str.trim());
	}

	/**
	 * RC4加密
	 * 
	 * @param value
	 *            需要加密的字符串
	 */
	public static String encry_RC4_string(String value) {
		return RC4Cipher.encrypt(value);
	}

	/**
	 * RC4解密
	 * 
	 * @param value
	 *            需要解密的字符串
	 */
	public static String decry_RC4_string(String value) {
		return RC4Cipher.decrypt(value);
	}

	/**
	 * 判断是否为系统应用
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String isSystemApp(Context context) {
		return AppInfo.isSystemApp(context) ? STR_TRUE : STR_FALSE;
	}

	/**
	 * 获取应用MD5值
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getAppMd5(Context context) {
		return AppInfo.getAppMd5(context);
	}

	/**
	 * 获取应用安装目录
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getAppInstallDir(Context context) {
		return AppInfo.getInstallDir(context);
	}

	/**
	 * 获取应用签名MD5
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getSignatureMd5(Context context) {
		return PackageUtils.getSignatureHash(context);
	}

	/**
	 * 获取当前进程名
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getCurProcessName(Context context) {
		return AppInfo.getCurProcessName(context);
	}

	/**
	 * 获取应用的版本名称
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getAppVersionName(Context context) {
		return PackageUtils.getVersionName(context);
	}

	/**
	 * 获取应用的版本号
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getAppVersionCode(Context context) {
		return PackageUtils.getVersionCodeString(context);
	}

	/**
	 * 获取应用的名称
	 * 
	 * @param context
	 *            上下文对象
	 */
	public static String getAppName(Context context) {
		return PackageUtils.getAppLabel(context);
	}

	/**
	 * 获取md5字符串
	 * 
	 * @param str
	 *            需要md5加密的字符串
	 */
	public static String getMD5String(String str) {
		return MessageDigests.digest(str, CharsetName.UTF_8);
	}

	/**
	 * 获取SHA字符串
	 * 
	 * @param str
	 *            需要计算SHA的字符串
	 */
	public static String getSHA(String str) {
		return MessageDigests.digestWith(str, CharsetName.UTF_8, HashAlgorithm.SHA);
	}

	/**
	 * 获取系统UUID
	 */
	public static String getUUID() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 生成指定范围的一个随机数
	 * 
	 * @param minNum
	 *            最小值
	 * @param maxNum
	 *            最大值
	 */
	public static int getRandomInt(int minNum, int maxNum) {
		Random rand = new Random();
		if (minNum <= maxNum) {
			return minNum + rand.nextInt(maxNum - minNum + 1);
		}
		return maxNum + rand.nextInt(minNum - maxNum + 1);
	}

	/**
	 * 解密并提取字符串
	 * 
	 * @param src
	 *            需要解密的字符串
	 */
	public static String deCode(String src) {
		return src;
	}

	/**
	 * 复制assets中的文件到指定路径
	 * 
	 * @param context
	 *            上下文对象
	 * @param assetName
	 *            assets文件名
	 * @param destPath
	 *            目标路径
	 */
	public static void cpAsst(Context context, String assetName, String destPath) {
		AssetUtils.copyAsset(context, assetName, new File(destPath));
	}

	/**
	 * 读取assets中的文件内容
	 * 
	 * @param context
	 *            上下文对象
	 * @param fileName
	 *            assets文件名
	 * @return 文件内容
	 */
	public static String getStringFromAssets(Context context, String fileName) {
		return FileUtils.readAssetString(context, fileName);
	}

	/**
	 * 从资源文件中获取id，优先在应用包内找
	 * 
	 * @param context
	 *            上下文对象
	 * @param resName
	 *            资源名称
	 * @param resType
	 *            资源类型
	 * @return 资源id，失败时返回-1
	 */
	public static int getResourceId(Context context, String resName, String resType) {
		if (context == null) {
			return -1;
		}
		String packageName = context.getPackageName();
		return getResourceId(context, resName, resType, packageName);
	}

	// 从资源文件中获取id，优先在应用包内找
	public static int getResourceId(Context context, String resName, String resType, String packageName) {
		return AppInfo.getResourceId(context, resName, resType, packageName);
	}

	/**
	 * 从资源文件中获取layout ID。
	 * 
	 * @param context
	 *            上下文对象
	 * @param layoutName
	 *            Layout资源名
	 * @return 资源id，失败时返回-1
	 */
	public static int getLayoutId(Context context, String layoutName) {
		return getResourceId(context, layoutName, "layout");
	}

	/**
	 * 从资源文件中获取id
	 * 
	 * @param context
	 *            上下文对象
	 * @param name
	 *            组件资源名称
	 * @return 资源id，失败时返回-1
	 */
	public static int getId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	/**
	 * 从资源文件中获得drawable ID。
	 * 
	 * @param context
	 *            上下文对象
	 * @param drawableName
	 *            drawable资源ID
	 * @return 返回Drawable的ID，失败时返回-1。
	 */
	public static int getDrawableId(Context context, String drawableName) {
		return getResourceId(context, drawableName, "drawable");
	}

	/**
	 * 从资源文件中获取string ID。
	 * 
	 * @param context
	 *            上下文对象
	 * @param stringName
	 *            string资源名称
	 * @return 返回String的ID，失败时返回-1。
	 */
	public static int getStringId(Context context, String stringName) {
		return getResourceId(context, stringName, "string");
	}

	/**
	 * 从资源文件中获取style ID。
	 * 
	 * @param context
	 *            上下文对象
	 * @param styleName
	 *            style资源名称
	 * @return 返回style的ID，失败时返回-1。
	 */
	public static int getStyleId(Context context, String styleName) {
		return getResourceId(context, styleName, "style");
	}

	/**
	 * 从资源文件中获取mipmap id。
	 * 
	 * @param context
	 *            上下文对象
	 * @param drawableName
	 *            mipmap资源名称
	 * @return 返回mipmap的ID，失败时返回-1。
	 */
	public static int getMipmapId(Context context, String drawableName) {
		return getResourceId(context, drawableName, "mipmap");
	}

	/**
	 * 从资源文件中获取Anim id。
	 * 
	 * @param context
	 *            上下文对象
	 * @param animName
	 *            Anim资源名称
	 * @return 返回Anim的ID，失败时返回-1。
	 */
	public static int getAnimId(Context context, String animName) {
		return getResourceId(context, animName, "anim");
	}

	/**
	 * 从资源文件中获取color id。
	 * 
	 * @param context
	 *            上下文对象
	 * @param colorName
	 *            color资源名称
	 * @return 返回color的ID，失败时返回-1。
	 */
	public static int getColorId(Context context, String colorName) {
		return getResourceId(context, colorName, "color");
	}

	/**
	 * 从资源文件中获取dimen id。
	 * 
	 * @param context
	 *            上下文对象
	 * @param dimenName
	 *            dimen资源名称
	 * @return 返回dimen的ID，失败时返回-1。
	 */
	public static int getDimenId(Context context, String dimenName) {
		return getResourceId(context, dimenName, "dimen");
	}

	/**
	 * 获取设备当前时间。
	 * 
	 * @return 当前时间。
	 */
	public static String getCurrentUtcTime() {
		return TimeUtils.getCurrentUtcTime();
	}

	/**
	 * 判断是否在同一天。
	 * 
	 * @param curTime
	 *            当前时间。
	 * @param lastTime
	 *            上一次时间。
	 * @return true代表为同一天，否则代表不是同一天。
	 */
	public static boolean inSameDay(long curTime, long lastTime) {
		return TimeUtils.inSameDay(curTime, lastTime);
	}

	/**
	 * 获取手机运行时间。
	 * 
	 * @return 手机运行时间。
	 */
	public static String getPhRunTime() {
		return TimeUtils.getPhRunTime();
	}

	/**
	 * 日志打印。
	 * 
	 * @param msg
	 *            日志内容。
	 */
	public static void logE(String msg) {
		Logger.logError(msg);
	}

	/**
	 * 日志打印。
	 * 
	 * @param msg
	 *            日志内容。
	 */
	public static void logD(String msg) {
		Logger.logDebug(msg);
	}

	/**
	 * 日志打印。
	 * 
	 * @param msg
	 *            日志内容。
	 */
	public static void logI(String msg) {
		Logger.logInfo(msg);
	}

	/**
	 * 网络是否连接
	 * 
	 * @return true表示网络可用。
	 */
	public static boolean isNetConnect(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	/**
	 * 获取wifi名称。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return wifi ssid名称。
	 */
	public static String getWifiName(Context context) {
		return DeviceInfo.getWifiSsid(context);
	}

	/**
	 * 获取wifi mac地址。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return wifi mac地址。
	 */
	public static String getWifiMac(Context context) {
		return DeviceInfo.getMacAddress(context);
	}

	/**
	 * 获取手机的Mac地址。
	 * 
	 * @param context
	 */
	public static String getWifiPhMac(Context context) {
		return DeviceInfo.getMacAddress(context);
	}

	/**
	 * 获取手机的IP地址。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return 手机的IP地址。
	 */
	public static String getWifiPhIp(Context context) {
		return DeviceInfo.getIpAddress(context);
	}

	/**
	 * 屏幕方向
	 * 
	 * @param context
	 *            上下文信息
	 */
	public static String getOrientation(Context context) {
		return DeviceInfo.getOrientation(context);
	}

	/**
	 * 获取android系统版本号
	 */
	public static String getAndroidVersion() {
		return DeviceInfo.getOsVersion();
	}

	/**
	 * 获取Android SDK版本
	 */
	public static String getAndroidLevel() {
		return DeviceInfo.getSdkVersion();
	}

	/**
	 * 获取平台信息
	 */
	public static String getPlatform() {
		return DeviceInfo.getPlatform();
	}

	/**
	 * 获得设备硬件品牌
	 */
	public static String getBrand() {
		return DeviceInfo.getBrand();
	}

	/**
	 * 获得设备整体型号
	 */
	public static String getProduct() {
		return DeviceInfo.getProduct();
	}

	/**
	 * 获取手机型号
	 */
	public static String getModel() {
		return DeviceInfo.getModel();
	}

	/**
	 * 获得设备硬件名称
	 */
	public static String getHardware() {
		return DeviceInfo.getHardware();
	}

	/**
	 * 获得设备硬件制造商
	 */
	public static String getManufacturer() {
		return DeviceInfo.getManufacturer();
	}

	/**
	 * 获得系统版本标识
	 */
	public static String getSystemVersionId() {
		return DeviceInfo.getBuildId();
	}

	/**
	 * 获得设备的屏幕尺寸
	 */
	public static String getScreenSize(Context context) {
		return DeviceInfo.getScreenSize(context);
	}

	/**
	 * 获取国家
	 */
	public static String getCountry() {
		return DeviceInfo.getCountry();
	}

	/**
	 * 获取当前语言
	 */
	public static String getLanguage() {
		return DeviceInfo.getLanguage();
	}

	/**
	 * 获取时区
	 */
	public static String getTimeZone() {
		return DeviceInfo.getTimeZone();
	}

	/**
	 * 获取设备AndroidID
	 * 
	 * @param context
	 *            上下文对象。
	 * @return 设备android ID。
	 */
	public static String getAndroidID(Context context) {
		return DeviceInfo.getAndroidId(context);
	}

	/**
	 * 获取CPU ABI。
	 * 
	 * @return CPU ABI。
	 */
	public static String getCpuAbi() {
		return DeviceInfo.getCpuAbi();
	}

	/**
	 * 获取设备IMEI。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return 设备IMEI。
	 */
	public static String getImei(Context context) {
		return DeviceInfo.getImei(context);
	}

	/**
	 * 获取ROM标识名称
	 */
	public static String getRomIdName() {
		return DeviceInfo.getBuildDisplay();
	}

	/**
	 * 获取纬度。
	 * 
	 * @return 纬度信息。
	 */
	public static String getLatitude(Context context) {
		return DeviceInfo.getLatitude(context);
	}

	/**
	 * 获取经度。
	 * 
	 * @return 经度信息。
	 */
	public static String getLongitude(Context context) {
		return DeviceInfo.getLongitude(context);
	}

	/**
	 * 获取当前手机可用内存。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return 当前手机可用内存。
	 */
	public static String getAvailMemory(Context context) {
		return DeviceInfo.getAvailMemory(context);
	}

	/**
	 * 获取手机总内存。
	 * 
	 * @param context
	 *            上下文对象。
	 * @return 手机总内存。
	 */
	public static String getTotalMemory(Context context) {
		return DeviceInfo.getTotalMemory(context);
	}

	/**
	 * 获取手机的屏幕密度信息。
	 * 
	 * @param context
	 *            上下文对象
	 * @return 屏幕密度信息。
	 */
	public static String getDeviceDesity(Context context) {
		return DeviceInfo.getDensityDpi(context);
	}

	/**
	 * dp与px转化。
	 * 
	 * @param dpValue
	 *            dp值。
	 * @return px值。
	 */
	public static int dip2px(Context context, int dpValue) {
		return DeviceInfo.dip2px(context, dpValue);
	}

	/**
	 * 增加数据
	 * 
	 * @param cxt
	 *            上下文对象
	 * @param tableName
	 *            表名
	 * @param sql
	 *            sql
	 * @param cv
	 *            集合
	 * @param handler
	 *            处理结果集
	 */
	public static <T extends DbRow> long addEntry(Context cxt, String tableName, String sql, String[] sqlArgs, SortOrder order,
			ContentValues cv, RowMapper<T> handler) {
		return DbFacade.insertRecord(cxt, tableName, sql, sqlArgs, order, cv, handler);
	}

	/**
	 * 删除表数据
	 * 
	 * @param cxt
	 * @param tableName
	 * @param sql
	 * @param sqlArgs
	 */
	public static boolean deleteEntry(Context cxt, String tableName, String sql, String[] sqlArgs) {
		return DbFacade.deleteRecords(cxt, tableName, sql, sqlArgs);
	}

	/**
	 * 删除整张表数据
	 * 
	 * @param cxt
	 * @param tableName
	 */
	public static boolean deleteEntries(Context cxt, String tableName) {
		return DbFacade.deleteAll(cxt, tableName);
	}

	/**
	 * 查询表数据
	 * 
	 * @param cxt
	 * @param tableName
	 * @param sql
	 * @param sqlArgs
	 * @param handler
	 */
	public static <T extends DbRow> T getEntry(Context cxt, String tableName, String sql, String[] sqlArgs,
			RowMapper<T> handler) {
		return DbFacade.queryRecord(cxt, tableName, sql, sqlArgs, handler);
	}

	/**
	 * 获取表集合数据
	 * 
	 * @param cxt
	 * @param tableName
	 * @param columns
	 * @param sql
	 * @param sqlArgs
	 * @param order
	 * @param handler
	 */
	public static <T extends DbRow> SparseArray<T> getEntries(Context cxt, String tableName, String[] columns, String sql,
			String[] sqlArgs, SortOrder order, RowMapper<T> handler) {
		return DbFacade.queryRecords(cxt, tableName, columns, sql, sqlArgs, order, handler);
	}

	/**
	 * 更新表数据
	 * 
	 * @param cxt
	 *            上下文对象
	 * @param tableName
	 * @param sql
	 * @param columnValues
	 */
	public static int updateEntry(Context cxt, String tableName, String sql, String[] sqlArgs, ContentValues columnValues) {
		return DbFacade.updateRecord(cxt, tableName, sql, sqlArgs, columnValues);
	}
	public static void setSqliteOpenHandle(Context cxt, String dbName, int dbVersion, DbCallback handler){
	    DbFacade.configure(cxt, dbName, dbVersion, handler);
	}

	/**
	 * 对象转换为json字符串。
	 * 
	 * @param obj
	 *            需要转换的对象。
	 * @return 转换后的json对象。
	 */
	public static String toJson(Object obj) {
		return AdHelper.toJson(obj);
	}

	/**
	 * json字符串转换为对象。
	 * 
	 * @param json
	 *            json字符串。
	 * @param clazz
	 *            需要转换的类型。
	 * @param <T>
	 *            需要转换的类
	 * @return 转换后的对象。
	 */
	public static <T> T toBean(String json, Class<T> clazz) {
		return AdHelper.parseJson(json, clazz);
	}

	/**
	 * http post请求方法。
	 * 
	 * @param ctx
	 *            上下文对象。
	 * @param url
	 *            post url.
	 * @param requestJson
	 *            post param.
	 * @param isEncry
	 *            是否加密
	 * @return post result, format as HttpResult.
	 */
	public static HttpResult httpPost(Context ctx, String url, String requestJson, boolean isEncry) {
		HttpResult r;
		if (isEncry) {
			r = ApiHttpClient.post(ctx, url, requestJson);
		} else {
			r = PlainHttpClient.post(ctx, url, requestJson);
		}
		return r;
	}

	/**
	 * http get请求方法
	 * 
	 * @param ctx
	 *            上下文对象。
	 * @param url
	 *            get url.
	 * @param isEncry
	 *            是否加密
	 * @return get result, format as HttpResult.
	 */
	public static HttpResult httpGet(Context ctx, String url, boolean isEncry) {
		if (isEncry) {
			return ApiHttpClient.get(ctx, url);
		}
		return PlainHttpClient.get(ctx, url);
	}

	/**
	 * 获取long类型的存储信息。
	 * 
	 * @param context
	 *            上下文对象。
	 * @param fileName
	 *            文件名。
	 * @param key
	 *            存储key
	 * @param def
	 *            默认value
	 * @param isEnCode
	 *            是否存在加密
	 * @return 返回value.
	 */
	public static long getLongParam(Context context, String fileName, String key, long def, int isEnCode) {
		return SharedPrefReader.getLong(context, fileName, key, def, isEnCode);
	}

	/**
	 * 移除信息。
	 * 
	 * @param context
	 *            上下文对象。
	 * @param fileName
	 *            文件名。
	 * @param key
	 *            存储key
	 */
	public static void remove(Context context, String fileName, String key) {
		if (context == null || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key))
			return;
		try {
			// 移除信息
			PrefsStore.removeValue(context, fileName, key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取String类型的存储信息。
	 * 
	 * @param context
	 *            上下文对象。
	 * @param fileName
	 *            文件名。
	 * @param key
	 *            存储key
	 * @param def
	 *            默认value
	 * @param isEnCode
	 *            是否存在加密
	 * @return 返回value.
	 */
	public static String getStringParam(Context context, String fileName, String key, String def, int isEnCode) {
		return SharedPrefReader.getString(context, fileName, key, def, isEnCode);
	}

	/**
	 * 保存long类型的存储信息。
	 * 
	 * @param context
	 *            上下文对象。
	 * @param fileName
	 *            文件名。
	 * @param key
	 *            存储key
	 * @param value
	 *            存储value
	 * @param isEnCode
	 *            是否存在加密
	 */
	public static void setLongParam(Context context, String fileName, String key, long value, int isEnCode) {
		SharedPrefWriter.setLong(context, fileName, key, value, isEnCode);
	}

	/**
	 * 保存String类型的存储信息。
	 * 
	 * @param context
	 *            上下文对象。
	 * @param fileName
	 *            文件名。
	 * @param key
	 *            存储key
	 * @param value
	 *            存储value
	 * @param isEnCode
	 *            是否存在加密
	 */
	public static void setStringParam(Context context, String fileName, String key, String value, int isEnCode) {
		SharedPrefWriter.setString(context, fileName, key, value, isEnCode);
	}

	/**
	 * 注入Dex
	 * 
	 * @param context
	 *            上下文对象。
	 * @param dexName
	 *            dex名称
	 * @param objName
	 *            对象名称
	 */
	public static void injectDex(Context context, String dexName, String objName) {
		DexInjector.tryLoad(context, dexName, objName);
		if (getCls(context.getClassLoader(), objName) == null) {
			DexInjector.inject(context, dexName, objName);
		}
	}

	/**
	 * 通过反射获取类名对应的类对象
	 * 
	 * @param classLoader
	 *            加载器
	 * @param className
	 *            类名
	 */
	public static Class<?> getCls(ClassLoader classLoader, String className) {
		return ReflectUtils.findClass(classLoader, className);
	}

	/**
	 * 获取该类对象的一个实例
	 * 
	 * @param classLoader
	 *            加载器
	 * @param className
	 *            类名
	 * @param parameterTypes
	 *            参数类型
	 * @param initargs
	 *            参数
	 * @return 类对象
	 */
	public static Object newInstance(ClassLoader classLoader, String className, Class<?>[] parameterTypes, Object[] initargs) {
		return ReflectUtils.newInstance(classLoader, className, parameterTypes, initargs);
	}

	/**
	 * 获取类中指定属性名的值
	 * 
	 * @param classLoader
	 *            加载器
	 * @param obj
	 *            对象
	 * @param className
	 *            类名
	 * @param fieldName
	 *            指定属性名
	 * @return 对应属性的值
	 */
	public static Object getFieldValue(ClassLoader classLoader, Object obj, String className, String fieldName) {
		return ReflectUtils.getFieldValue(classLoader, obj, className, fieldName);
	}

	/**
	 * 反射调用对象的方法
	 * 
	 * @param classLoader
	 *            加载器
	 * @param obj
	 *            对象
	 * @param className
	 *            类名
	 * @param methodName
	 *            方法名称
	 * @param parameterTypes
	 *            参数类型
	 * @param args
	 *            参数
	 */
	public static Object invokeMethod(ClassLoader classLoader, Object obj, String className, String methodName, Class<?>[] parameterTypes,
			Object... args) {
		return ReflectUtils.invokeMethod(classLoader, obj, className, methodName, parameterTypes, args);
	}

	/**
	 * 反射调用类的静态方法
	 * 
	 * @param cls
	 *            类对象
	 * @param methodName
	 *            方法名称
	 * @param parameterTypes
	 *            参数类型
	 * @param args
	 *            参数
	 */
	public static Object invokeStaticMethod(Class<?> cls, String methodName, Class<?>[] parameterTypes, Object... args) {
		return ReflectUtils.invokeStaticMethod(cls, methodName, parameterTypes, args);
	}

	/**
	 * 反射调用类的静态方法
	 * 
	 * @param classLoader
	 *            加载器
	 * @param className
	 *            类名
	 * @param methodName
	 *            方法名称
	 * @param parameterTypes
	 *            参数类型
	 * @param args
	 *            参数
	 */
	public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName, Class<?>[] parameterTypes,
			Object... args) {
		Class<?> cls = getCls(classLoader, className);
		return invokeStaticMethod(cls, methodName, parameterTypes, args);
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
