/*
 * Runs each upload as post() on one shared background thread and hands the key or the failure to
 * the callback on the main thread. post() reads the whole file into memory, sends the account's
 * upload token as a form field and its token as the ServiceClient.TOKEN_HEADER header, and treats
 * a non-2xx status, a non-zero code or a missing key as failure.
 */
package com.pellerio.uikit;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pellerio.global.http.ApiException;
import com.pellerio.global.http.ServiceClient;
import com.pellerio.global.model.Account;
import com.pellerio.global.model.AccountModel;
import com.pellerio.log.Log;
import com.pellerio.utils.FileUtils;
import com.pellerio.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传图片和视频：文件 POST 到服务器的 upload 接口（multipart，字段 token + file），
 * 服务器返回的 key 通过 UploadUtilCallBack 交给调用者，由调用者再提交给业务接口。
 * 全局一次只传一个文件，后来的排队等待；回调在主线程。
 */
public class UploadUtil {

    /** 回调的 type：0 上传失败（调用者不处理或重置），1 图片，2 视频 */
    private static final int TYPE_FAIL = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    /** 单线程，保证一次只上传一个文件 */
    private static final Scheduler UPLOAD_THREAD = Schedulers.from(Executors.newSingleThreadExecutor(r -> {
        // A daemon thread, so a queued or running upload does not keep the process alive.
        Thread t = new Thread(r, "upload");
        t.setDaemon(true);
        return t;
    }));
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    /**
     * Called on the main thread exactly once per upload, with either the key or TYPE_FAIL.
     */
    public interface UploadUtilCallBack {
        /**
         * @param type 0 失败 1 图片 2 视频
         * @param uri  上传的那张图片（视频时为封面）的 uri，调用者用它对应自己的数据
         * @param key  服务器返回的 key，失败时为 null
         */
        void getUploadKey(int type, Uri uri, String key);
    }

    private Context context;
    /**
     * Read when each upload ends, not when it starts: a callback set later receives the results of
     * uploads already running, and when it is null the result is dropped after the error toast.
     */
    private UploadUtilCallBack callBack;

    public UploadUtil(Context context) {
        // The application context is kept, so an upload in flight holds no Activity.
        this.context = context.getApplicationContext();
    }

    public void setUploadUtilCallBack(UploadUtilCallBack callBack) {
        this.callBack = callBack;
    }

    public void uploadImage(com.pellerio.trend.publicTrend.model.PhotoData photoData) {
        // Both PhotoData types upload the file behind uri and report that same uri back.
        upload(TYPE_IMAGE, photoData.uri, photoData.uri, "image/jpeg");
    }

    public void uploadImage(com.pellerio.crowdfunding.publishCrowdfunding.model.PhotoData photoData) {
        upload(TYPE_IMAGE, photoData.uri, photoData.uri, "image/jpeg");
    }

    public void updateVideo(com.pellerio.trend.publicTrend.model.VideoData videoData) {
        upload(TYPE_VIDEO, videoData.uri, Uri.parse(FileUtils.pathAddPreFix(videoData.getVideoUrl())), "video/mp4");
    }

    /**
     * @param uri  回调时交还给调用者的 uri
     * @param file 真正要上传的文件
     */
    private void upload(final int type, final Uri uri, final Uri file, final String defaultType) {
        // fromCallable holds off post() until subscription, so the work queues on UPLOAD_THREAD
        // behind earlier uploads.
        Observable.fromCallable(() -> post(file, defaultType))
                .subscribeOn(UPLOAD_THREAD)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(e);
                        // An ApiException shows its own message; any other error, such as a
                        // network failure, shows the generic text.
                        ToastUtils.showToast(context, e instanceof ApiException ? e.getMessage() : "上传失败，请稍后重试");
                        if (callBack != null) {
                            callBack.getUploadKey(TYPE_FAIL, uri, null);
                        }
                    }

                    @Override
                    public void onNext(String key) {
                        if (callBack != null) {
                            callBack.getUploadKey(type, uri, key);
                        }
                    }
                });
    }

    /** 在上传线程里读文件并提交，返回服务器给的 key */
    private String post(Uri file, String defaultType) throws IOException {
        String contentType = context.getContentResolver().getType(file);
        // When the resolver knows no type for the uri, the caller's default type is used.
        if (TextUtils.isEmpty(contentType)) {
            contentType = defaultType;
        }
        String name = file.getLastPathSegment();
        if (name == null || !name.contains(".")) {
            name = (name == null ? "upload" : name) + (defaultType.startsWith("video") ? ".mp4" : ".jpg");
        }

        Account account = AccountModel.getAccount();
        String token = account == null ? "" : account.getToken();
        // Without an account, both tokens go out as empty strings.
        String uploadToken = account == null || account.getUpload_token() == null ? "" : account.getUpload_token();

        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", uploadToken)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse(contentType), readAll(file)))
                .build();
        Request request = new Request.Builder()
                .url(ServiceClient.getBaseUrl() + "upload")
                .header(ServiceClient.TOKEN_HEADER, token == null ? "" : token)
                .post(body)
                .build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload http " + response.code());
            }
            JsonNode result = MAPPER.readTree(response.body().string());
            // A missing "code" reads as -1, so an answer without one fails as ApiException(-1).
            int code = result.path("code").asInt(-1);
            if (code != 0) {
                throw new ApiException(code);
            }
            // A missing data.key gives null, which fails the same way as an empty key.
            String key = result.path("data").path("key").asText(null);
            if (TextUtils.isEmpty(key)) {
                throw new IOException("upload: no key");
            }
            return key;
        } finally {
            // Closing in finally frees the connection whether the call succeeded or threw.
            response.close();
        }
    }

    private byte[] readAll(Uri file) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(file);
        if (in == null) {
            throw new IOException("cannot open " + file);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read() returns -1; the stream is closed even when
            // reading fails.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
