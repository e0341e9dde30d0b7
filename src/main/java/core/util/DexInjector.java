package core.util;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

import ad.sdk.data.Logger;
import dalvik.system.BaseDexClassLoader;
import dalvik.system.DexClassLoader;

/**
 * Loads a dex file that ships in the app's assets and makes its classes findable through the
 * app's own class loader, by appending the dex's elements to that loader's path list.
 */
public class DexInjector {

    private static File extracted(Context context, String dexName) {
        return new File(context.getDir("dex", Context.MODE_PRIVATE), dexName);
    }

    /**
     * Adds the dex extracted by an earlier inject, if there is one.
     */
    public static void tryLoad(Context context, String dexName, String objName) {
        File dex = extracted(context, dexName);
        if (dex.exists()) {
            append(context, dex, objName);
        }
    }

    /**
     * Extracts the dex from the assets, then adds it.
     */
    public static void inject(Context context, String dexName, String objName) {
        File dex = extracted(context, dexName);
        if (AssetUtils.copyAsset(context, dexName, dex)) {
            append(context, dex, objName);
        }
    }

    private static void append(Context context, File dex, String objName) {
        try {
            ClassLoader app = context.getClassLoader();
            ClassLoader loaded = new DexClassLoader(dex.getAbsolutePath(),
                    context.getDir("odex", Context.MODE_PRIVATE).getAbsolutePath(), null, app);
            Field pathList = BaseDexClassLoader.class.getDeclaredField("pathList");
            pathList.setAccessible(true);
            Object appList = pathList.get(app);
            Field elements = appList.getClass().getDeclaredField("dexElements");
            elements.setAccessible(true);
            Object appElements = elements.get(appList);
            Object dexElements = elements.get(pathList.get(loaded));
            int a = Array.getLength(appElements);
            int b = Array.getLength(dexElements);
            Object merged = Array.newInstance(appElements.getClass().getComponentType(), a + b);
            System.arraycopy(appElements, 0, merged, 0, a);
            System.arraycopy(dexElements, 0, merged, a, b);
            elements.set(appList, merged);
        } catch (Throwable e) {
            Logger.logError("inject " + objName + " error:" + e);
        }
    }
}
