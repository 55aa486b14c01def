package com.ralvevan.facerrel.utils;

import android.os.Environment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ralvevan.facerrel.lib.utils.files.WriteFile;

import java.io.File;

public class VolleyZipRequest extends Request<File> {

    private final Response.Listener<File> mListener;
    private WriteFile mWriteFile = new WriteFile();

    public VolleyZipRequest(String url, Response.Listener<File> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.mListener = listener;
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        // This runs on a Volley worker thread. Each request writes its own file, named by its
        // queue sequence number, so simultaneous downloads do not share one file.
        File mFile = new File(Environment.getExternalStorageDirectory(), "Facer/tmp" + getSequence() + ".zip");
        mWriteFile.write(mFile, response.data);
        // Because cache headers are kept, a cache hit reparses the stored bytes and writes the
        // file again.
        return Response.success(mFile, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(File response) {
        mListener.onResponse(response);
    }
}
