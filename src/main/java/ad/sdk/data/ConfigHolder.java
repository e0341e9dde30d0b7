/*
 * Process-wide holder for a config id and channel settings read from two asset files. loadConfig
 * reads both assets and parses them into the singleton's fields, and the getters return null until
 * that has happened or a setter has filled them in. The setters change only the in-memory values,
 * so a later loadConfig call can overwrite them again.
 */
package ad.sdk.data;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHolder {

	private String configId;
	private ChannelConfig channelConfig;

	private static ConfigHolder instance;

	private ConfigHolder() {

	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is still unset, so later
	 * calls return without synchronizing.
	 */
	public static ConfigHolder getInstance() {
		if (instance == null) {
			synchronized (ConfigHolder.class) {
				if (instance == null) {
					instance = new ConfigHolder();
				}
			}
		}
		return instance;
	}

	private void parseConfig(String cfg) {
		if (!TextUtils.isEmpty(cfg)) {
			try {
				JSONObject jobj = new JSONObject(cfg);
				instance.configId = jobj.optString(Keys.CONFIG_ID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void parseChannel(String chl) {
		if (!TextUtils.isEmpty(chl)) {
			instance.channelConfig = AdHelper.parseJson(chl, ChannelConfig.class);
		}
	}

	public void loadConfig(Context context) {
		String config = FileUtils.readAssetString(context, Keys.CONFIG);
		String channel = FileUtils.readAssetString(context, Keys.CHANNEL);
		Logger.logDebug("cfg:" + config);
		Logger.logDebug("chl:" + channel);
		if (!TextUtils.isEmpty(config)) {
			parseConfig(config);
		}
		if (!TextUtils.isEmpty(channel)) {
			parseChannel(channel);
		}
	}

	public void setConfigId(String cfgId) {
		if (instance != null) {
			instance.configId = cfgId;
		}
	}

	public String getConfigId() {
		return instance == null ? null : instance.configId;
	}

	/**
	 * Does nothing when no channel config has been parsed yet, so loadConfig must run first for
	 * this to have any effect.
	 */
	public void setChannelId(String cnId) {
		if (instance != null) {
			if (instance.channelConfig != null) {
				instance.channelConfig.cnId = cnId;
			}
		}
	}

	public ChannelConfig getChannel() {
		return instance == null ? null : instance.channelConfig;
	}

}
