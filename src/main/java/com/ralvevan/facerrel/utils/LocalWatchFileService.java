package com.ralvevan.facerrel.utils;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the local watch face folders (folders under Facer on external storage that hold a
 * description.json, "_tmp" folders left out) and broadcasts their names to LocalWatchFileUtil.
 */
public class LocalWatchFileService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        List<String> names = new ArrayList<>();
        File[] folders = new File(Environment.getExternalStorageDirectory(), "Facer").listFiles();
        if (folders != null) {
            for (File folder : folders) {
                if (folder.isDirectory() && !folder.getName().endsWith("_tmp")
                        && new File(folder, "description.json").exists()) {
                    names.add(folder.getName());
                }
            }
        }
        Intent result = new Intent(LocalWatchFileUtil.ACTION_WATCHNAMES_RETRIEVED);
        result.setPackage(getPackageName());
        result.putExtra(LocalWatchFileUtil.EXTRA_WATCHFACE_NAMES, names.toArray(new String[0]));
        sendBroadcast(result);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
