package com.py.python.oss;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;
import com.alibaba.sdk.android.oss.model.OSSObjectSummary;
import com.py.python.App;
import com.py.python.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One OSS client for the course bucket. Endpoint, bucket and keys come from res/values; the
 * "settings" preferences may hold another endpoint under "oss_endpoint".
 */
public class OssManager {

    /**
     * Signed URLs stay valid for one hour.
     */
    private static final long URL_EXPIRES_SECONDS = 3600;

    private static OssManager instance;

    private final OSS client;
    private final String bucket;

    public static synchronized OssManager getInstance() {
        if (instance == null) {
            instance = new OssManager(App.getContext());
        }
        return instance;
    }

    private OssManager(Context context) {
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String endpoint = settings.getString("oss_endpoint", context.getString(R.string.oss_endpoint));
        bucket = context.getString(R.string.oss_bucket);
        client = new OSSClient(context, endpoint, new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)));
    }

    /**
     * Lists the objects under the folder tag off the main thread; folder entries are left out.
     */
    public void listVideos(String tag, ResultCallback callback) {
        ListObjectsRequest request = new ListObjectsRequest(bucket);
        request.setPrefix(tag + "/");
        client.asyncListObjects(request, new OSSCompletedCallback<ListObjectsRequest, ListObjectsResult>() {
            @Override
            public void onSuccess(ListObjectsRequest request, ListObjectsResult result) {
                List<VideoEntry> videos = new ArrayList<>();
                for (OSSObjectSummary summary : result.getObjectSummaries()) {
                    if (!summary.getKey().endsWith("/")) {
                        videos.add(new VideoEntry(summary.getKey()));
                    }
                }
                callback.onResult(videos);
            }

            @Override
            public void onFailure(ListObjectsRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                callback.onResult(null);
            }
        });
    }

    /**
     * A GET URL for key, signed with the access key; null when it cannot be signed.
     */
    public String getSignedUrl(String key) {
        try {
            return client.presignConstrainedObjectURL(bucket, key, URL_EXPIRES_SECONDS);
        } catch (ClientException e) {
            e.printStackTrace();
            return null;
        }
    }
}
