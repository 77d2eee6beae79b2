/*
 * Drives a native filter engine that previews a video on a SurfaceHolder with a chosen theme,
 * filter, music and mute state, encodes the result to a file, and keeps the theme and music lists
 * that feed it. Lists come from bundled assets, folders under a Theme cache directory and network
 * calls in AsyncTasks. Downloads run on a six-thread pool, are unzipped into per-type Downloads
 * folders and added to those lists. Every preview change calls restart, which rebuilds the native
 * parser from getSetting, or defers that to surfaceCreated. getVideoFunctions must run before id
 * lookups, because it creates the lists they search.
 */
package com.yixia.weibo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.yixia.camera.demo.log.Logger;
import com.yixia.camera.demo.ui.record.helper.ThemeHelper;
import com.yixia.camera.demo.utils.Constants;
import com.yixia.camera.demo.utils.ZipUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;
import com.yixia.weibo.sdk.api.HttpRequest;
import com.yixia.weibo.sdk.api.ThemeAPI;
import com.yixia.weibo.sdk.download.VideoDownloader;
import com.yixia.weibo.sdk.model.DataResult;
import com.yixia.weibo.sdk.model.POThemeSingle;
import com.yixia.weibo.sdk.model.VideoEffectFuncModel;
import com.yixia.weibo.sdk.model.VideoEffectModel;
import com.yixia.weibo.sdk.model.VideoEffectStoreBannerModel;
import com.yixia.weibo.sdk.model.VideoEffectStoreModel;
import com.yixia.weibo.sdk.model.VideoFuncList;
import com.yixia.weibo.sdk.model.VideoMusicModel;
import com.yixia.weibo.sdk.util.FileUtils;
import com.yixia.weibo.sdk.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VideoProcessEngine implements UtilityAdapter.OnNativeListener,
        SurfaceHolder.Callback {
    private static final int NO_THEME_INDEX = 0;
    /**
     * 编码开始
     */
    private static final int HANDLER_ENCODING_START = 100;
    /**
     * 编码进度
     */
    private static final int HANDLER_ENCODING_PROGRESS = 101;
    /**
     * 编码结束
     */
    private static final int HANDLER_ENCODING_END = 102;
    /**
     * 编码失败
     */
    private static final int HANDLER_ENCODING_FAILED = 103;
    /**
     * 主题播放地址
     */
    private String mInputPath;
    /**
     * 主题输出地址
     */
    private String mOutputPath;
    /**
     * 主题保存地址
     */
    private static File mThemeCacheDir;
    /**
     * 内置主题地址
     */
    private File mThemeDefaultDir;
    /**
     * 主题随机因子，禁止修改
     */
    private long mRandomFactor;
    /**
     * 视频Video Bitrate
     */
    private int mVideoBitrate = 1500;
    /**
     * 视频时长
     */
    private int mVideoDuration;
    /**
     * 特效路径
     */
    private String mEffectCommonPath;
    /**
     * 当前音乐的路径
     */
    private String mMusicPath;
    /**
     * 当前播放状态
     */
    private boolean mIsPlaying;
    /**
     * 当前Hanlder
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Encoding progress is polled rather than pushed. START hands over to PROGRESS, which
            // re-posts itself every 200 ms until the native side reports 100 or -1. The
            // no-argument Handler is bound to the looper of the thread that constructs the engine,
            // so encoding listener calls run there.
            switch (msg.what) {
                case HANDLER_ENCODING_START:
                    sendEmptyMessage(HANDLER_ENCODING_PROGRESS);
                    break;
                case HANDLER_ENCODING_PROGRESS: {
                    // 读取编码进度，-1 表示失败
                    int progress = UtilityAdapter.FilterParserInfo(4);
                    // onProgressChanged receives every reading, including the -1 that comes just
                    // before onFailed.
                    mOnVideoEncodingListener.onProgressChanged(progress);
                    if (progress == -1) {
                        mOnVideoEncodingListener.onFailed(progress);
                        break;
                    }
                    // Example: a reading of 40 schedules another poll in 200 ms. A reading of 100
                    // or more ends the loop with onSuccess, and no further message is queued.
                    if (progress < 100) {
                        sendEmptyMessageDelayed(HANDLER_ENCODING_PROGRESS, 200L);
                        break;
                    }
                    mOnVideoEncodingListener.onSuccess();
                    break;
                }
                case HANDLER_ENCODING_FAILED:
                    mOnVideoEncodingListener.onFailed(-1);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * 当前surface是否创建
     */
    private boolean mSurfaceCreated;
    /**
     * 如果完成则播放
     */
    private boolean mNeedStartPreview;
    /**
     * 是否静音
     */
    private boolean mThemeMute;
    /**
     * 是否静音
     */
    private boolean mOrgiMute;
    /**
     * 预览播放surface
     */
    private SurfaceHolder mSurface;
    /**
     * 当前Context
     */
    private Context context;
    /**
     * 特效功能列表
     */
    private VideoFuncList mVideoFuncList;

    /**
     * Music currently applied to the preview. The id-based applyEffect fills it from the chosen
     * effect, and the applyMusic overloads replace it. getCurrentVideoMusicEffectId and
     * getCurrentVideoMusicEffectName read it.
     */
    private VideoMusicModel videoMusicModel;

    /**
     * Sets the current music record without touching mMusicPath or restarting, so the preview
     * keeps its old audio until the next call that restarts.
     */
    public void setVideoMusicModel(VideoMusicModel videoMusicModel) {
        this.videoMusicModel = videoMusicModel;
    }

    /**
     * 视频播放和处理监听事件
     */
    private OnVideoPlayListener mOnVideoPlayListener;
    /**
     * 视频编码处理监听事件
     */
    private OnVideoEncodingListener mOnVideoEncodingListener;
    /**
     * 城市
     */
    private String mCity;
    /**
     * 天气
     */
    private String mTemperature;

    /**
     * The effect whose folder becomes filterpath in getSetting. When it is null, getSetting writes
     * only the random factor and, when encoding, the output path.
     */
    private VideoEffectModel mVideoEffectModel;

    /**
     * 下载主题效果的List
     */
    private List<VideoEffectModel> themeDownloadList;

    /**
     * 下载本地音乐特效
     */
    private List<VideoMusicModel> musicDownloadList;

    /**
     * Last model handed to downloadTheme, which works on this field after copying its argument
     * into it.
     */
    private VideoEffectModel videoEffectModel;

    /**
     * 当前用户权限
     */
    private static int userAuthority;

    private String videoAuthor;
    /**
     * 禁用的MV列表
     */
    private static ArrayList<String> forbiddenMVList;

    /**
     * 禁用的滤镜列表
     */
    private static ArrayList<String> forbiddenFilterList;

    private static final long LICENSE_TIME = 60480000000L;

    /**
     * Set only by the three-argument createVideoProcessEngine.
     */
    private static Context previewContext;

    /**
     * Records which list the last id-based applyEffect searched: 5 for the MV list, 11 for the
     * filter list.
     */
    private int currenteffectFuncType;

    /**
     * The MV (type 5) effect list holder. getVideoEffectModel, the store and unzip paths and
     * loadDownlaodedTheme all read or extend it. getVideoFunctions creates it.
     */
    private VideoEffectFuncModel mvVideoEffectFuncModel;

    /**
     * The filter (type 11) list holder searched by getVideoEffectModelForFilter. getVideoFunctions
     * also creates it.
     */
    private VideoEffectFuncModel filterVideoEffectFuncModel;

    /**
     * Leaves context and the static cache directory untouched, so an engine built this way depends
     * on a cache directory set earlier by a context-taking constructor or by getVideoFunctions.
     */
    public VideoProcessEngine() {

    }

    /**
     * Uses the external cache when storage is mounted and the internal cache otherwise, and stores
     * a Theme folder there in the static field, which every instance and the static
     * isDownloadedTheme share. A null context leaves both fields as they were.
     */
    public VideoProcessEngine(Context context) {
        if (context != null) {
            this.context = context;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                mThemeCacheDir = new File(context.getExternalCacheDir(), "Theme");
            } else {
                mThemeCacheDir = new File(context.getCacheDir(), "Theme");
            }
        }
    }

    public String getVideoAuthor() {
        return videoAuthor;
    }

    public void setVideoAuthor(String videoAuthor) {
        this.videoAuthor = videoAuthor;
    }

    /**
     * Shared instance. getInstance and createVideoProcessEngine both write it, and
     * createVideoProcessEngine always replaces it.
     */
    private static VideoProcessEngine _ins;

    /**
     * Creates the shared engine only when none exists. A later call with another context returns
     * the first engine unchanged, including one made by createVideoProcessEngine.
     */
    public synchronized static VideoProcessEngine getInstance(Context context2) {
        if (_ins == null) {
            _ins = new VideoProcessEngine(context2);
        }
        return _ins;
    }

    private static VideoProcessEngine createVideoProcessEngine(
            String inputPath, SurfaceHolder surface) {
        _ins = new VideoProcessEngine();
        _ins.mInputPath = inputPath;
        _ins.mSurface = surface;
        _ins.mSurface.addCallback(_ins);
        _ins.mSurface.setFixedSize(480, 480);
        _ins.mRandomFactor = System.currentTimeMillis() / 1000;
        VideoProcessEngine.userAuthority = 10000;
        Log.d("VCameraRecorder", "version 3.0");
        return _ins;
    }

    /**
     * Builds a fresh engine bound to the preview surface and replaces the shared instance. The
     * engine registers itself as the surface callback, so surfaceCreated and surfaceDestroyed
     * drive preview start and native cleanup; the surface buffer is fixed at 480 by 480. The
     * random factor is seconds since the epoch at creation. The static userAuthority is reset to
     * 10000, which loadEffectStore refuses and which makes getVideoThemes skip downloaded themes.
     */
    public static VideoProcessEngine createVideoProcessEngine(
            String inputPath, SurfaceHolder surface, Context context2) {
        _ins = new VideoProcessEngine();
        _ins.mInputPath = inputPath;
        _ins.mSurface = surface;
        _ins.mSurface.addCallback(_ins);
        _ins.mSurface.setFixedSize(480, 480);
        _ins.mRandomFactor = System.currentTimeMillis() / 1000;
        previewContext = context2;
        VideoProcessEngine.userAuthority = 10000;// 默认为第三方用户
        android.util.Log.d("VCameraRecorder", "yixia recorder version 3.0");
        return _ins;
    }

    /**
     * 加载禁用的MV列表
     */
    private static void loadForbiddenMVList() {
        forbiddenMVList = new ArrayList<>();
    }

    /**
     * 加载禁用的滤镜列表
     */
    private static void loadForbiddenFilterList() {
        forbiddenFilterList = new ArrayList<>();
    }

    public File getThemeCacheDir() {
        return mThemeCacheDir;
    }

    public File getThemeDefaultDir() {
        return mThemeDefaultDir;
    }

    /**
     * Call this before preview or encoding. effectCommonPath becomes commonpath, the bitrate
     * replaces the 1500 default, and videoDuration is in milliseconds, since getSetting divides it
     * by 1000 for the length key.
     */
    public void init(String effectCommonPath, int videoBirte, int videoDuration) {
        mEffectCommonPath = effectCommonPath;
        mVideoBitrate = videoBirte;
        mVideoDuration = videoDuration;
    }

    /**
     * Only the flag and the native pause state change. The parser stays alive, so resume continues
     * from the same point.
     */
    public void pause() {
        mIsPlaying = false;
        UtilityAdapter.FilterParserPause(true);
    }

    public void resume() {
        mIsPlaying = true;
        UtilityAdapter.FilterParserPause(false);
    }

    /**
     * Frees the native parser. restart calls this first, so isPlaying reads false after every
     * restart until resume is called.
     */
    public void release() {
        mIsPlaying = false;
        UtilityAdapter.FilterParserFree();
    }

    /**
     * Fixed pool of download threads with an unbounded queue, plus a map from download URL to its
     * Future. The map lets downloadInternal skip a URL already present and lets a download be
     * cancelled by its URL.
     */
    private static class ThreadPool {
        /**
         * Names threads with a counter starting at 1, so the first worker is DownloaderThread #1.
         */
        private static final ThreadFactory sThreadFactory = new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                return new Thread(r, "DownloaderThread #" + mCount.getAndIncrement());
            }
        };

        private boolean mStopped = false;
        private HashMap<String, Future<Runnable>> mTasks = new HashMap<String, Future<Runnable>>(6);

        /**
         * Core and maximum size are both 6, so at most six downloads run at once and further tasks
         * wait in the unbounded queue. The 60-second keep-alive does not affect core threads
         * unless core timeout is enabled.
         */
        private ThreadPoolExecutor mQueue = new ThreadPoolExecutor(6, 6, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), sThreadFactory);

        public ThreadPool() {
        }

        @SuppressWarnings("unchecked")
        public void queue(Runnable run, String key) {
            synchronized (this) {
                // submit(run, run) returns a Future whose result is the runnable itself. Queuing
                // the same key twice overwrites the stored Future while the first task keeps
                // running.
                mTasks.put(key, (Future<Runnable>) mQueue.submit(run, run));
            }
        }

        /**
         * True while the key is in the map. A task finishing on its own does not remove its key.
         */
        public boolean isDownloading(String key) {
            return mTasks != null && mTasks.containsKey(key);
        }

        public void complete(String key) {
            if (mTasks.containsKey(key)) {
                mTasks.remove(key);
            }
        }

        public void failed(String key) {
            if (mTasks.containsKey(key)) {
                mTasks.remove(key);
            }
        }

        /**
         * cancel(true) interrupts a running worker, which DownloaderThread sees through
         * needCancel. Returns false for an unknown key or for a task that had already finished.
         */
        public boolean remove(String key) {
            boolean canceled = false;
            if (mTasks.containsKey(key)) {
                Future<Runnable> rn = mTasks.get(key);
                canceled = rn.cancel(true);
                mTasks.remove(key);
            }
            return canceled;
        }

        /**
         * False after shutdown even if threads are still stopping. Otherwise true only while at
         * least one worker is executing.
         */
        public boolean isRunning() {
            synchronized (this) {
                return !mStopped && mQueue.getActiveCount() > 0;
            }
        }

        /**
         * shutdownNow interrupts running workers and drops queued tasks. The flag turns later
         * calls into no-ops.
         */
        public void shutdown() {
            synchronized (this) {
                if (!mStopped) {
                    mTasks.clear();
                    mQueue.shutdownNow();
                    mStopped = true;
                }
            }
        }
    }

    /**
     * One download of url into path. Progress is reported through the OnInfoListener codes 100,
     * 101 and 103. Errors go through OnErrorListener: -203 when the received count falls short of
     * the content length, -202 when the request throws.
     */
    private static class DownloaderThread implements Runnable {
        private String mUrl;
        private String mPath;
        private int mProgress;
        private VideoDownloader.OnInfoListener mInfoListener;
        private VideoDownloader.OnErrorListener mErrorListener;

        public DownloaderThread(String url, String path, VideoDownloader.OnInfoListener onInfoListener, VideoDownloader.OnErrorListener errorListener) {
            mUrl = url;
            mPath = path;
            mInfoListener = onInfoListener;
            mErrorListener = errorListener;
        }

        @Override
        public void run() {
            // The start callback and the -202 error are invoked directly on the pool thread, not
            // on the main thread.
            try {
                // 100: 开始下载
                mInfoListener.onInfo(100, 0);
                final HttpRequest request = HttpRequest.get(mUrl);
                request.receive(new File(mPath), new HttpRequest.OnReceiveProgress() {
                    @Override
                    public void onStopProgress(int p) {
                        Logger.d("VideoProcessEngine", "onStopProgress progress:" + p);
                        try {
                            Thread.sleep(500L);
                            // Completion is judged by comparing the stopped position with the
                            // content length. With a 5000-byte body, stopping at 5000 reports 103
                            // and stopping at 3000 reports -203. The half-second sleep runs before
                            // this check.
                            if (p >= request.contentLength()) {
                                // 103: 下载完成
                                mInfoListener.onInfo(103, 0);
                            } else {
                                mErrorListener.onError(-203, 0x00);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onProgress(int p) {
                        mProgress = p;
                        // 101: 下载进度
                        mInfoListener.onInfo(101, p);
                    }

                    @Override
                    public boolean needCancel() {
                        // Reports the worker's interrupt flag, which ThreadPool.remove sets
                        // through cancel(true) and shutdown sets through shutdownNow.
                        return Thread.currentThread().isInterrupted();
                    }
                });
            } catch (Exception e) {
                // Any exception from the request reports -202 with code 0. downloadInternal's
                // error listener forwards that as onFailed(0), the same value used for an empty
                // URL.
                mErrorListener.onError(-202, 0x00);
                e.printStackTrace();
            }
        }

    }


    /**
     * Refuses to load when userAuthority is 10000, and the listener is not called. Otherwise it
     * stores the listener and fetches the store only for type 5; other type ids never call back.
     */
    public void loadEffectStore(int fileFuncTypeID, OnStoreDataLoadListener<VideoEffectStoreModel> listener) {
        if (VideoProcessEngine.userAuthority == 10000) {
            Logger.d("VideoProcessEngine", "permission denied current userlevel is thirdplatformauthority");
        } else {
            this.onStoreDataLoadListener = listener;
            if (fileFuncTypeID == 5) {
                loadStoreMvData();
            }
        }
    }

    /**
     * Listener for loadEffectStore and for the two-argument getVideoFunctions. The most recent
     * caller replaces any earlier one, so overlapping loads all report to the last listener.
     */
    private OnStoreDataLoadListener<VideoEffectStoreModel> onStoreDataLoadListener;
    private OnStoreDataLoadListener<List<VideoMusicModel>> onMusicStoreDataLoadListener;
    private OnLocalMusicLoadListener onLocalMusicLoadListener;


    /**
     * Completes later through onCompeltedFromNet in onPostExecute; see loadMusicData for the order
     * of the list.
     */
    public void loadMusicStore(OnStoreDataLoadListener<List<VideoMusicModel>> listener) {
        this.onMusicStoreDataLoadListener = listener;
        loadMusicData();
    }

    public void loadLocalMusic(String storePath, OnLocalMusicLoadListener listener) {
        this.onLocalMusicLoadListener = listener;
        loadSDCardMusic(storePath);
    }

    /**
     * Fetches the banner and a page of themes from ThemeAPI off the main thread and wraps each
     * POThemeSingle in a VideoEffectModel. A null or empty response gives an empty list, not a
     * failure.
     */
    private void loadStoreMvData() {
        new AsyncTask<Void, Void, VideoEffectStoreModel>() {
            @Override
            protected VideoEffectStoreModel doInBackground(Void... arg0) {
                VideoEffectStoreModel vesm = new VideoEffectStoreModel();
                VideoEffectStoreBannerModel videoEffectStoreBannerModel = ThemeAPI.getVideoEffectStoreBannerModel();
                vesm.setVideoEffectStoreBannerModel(videoEffectStoreBannerModel);
                DataResult d = ThemeAPI.getThemes(20);
                ArrayList<VideoEffectModel> result = new ArrayList<VideoEffectModel>();
                if (d != null && d.result != null && d.result.size() > 0) {
                    for (int i = 0; i < d.result.size(); i++) {
                        POThemeSingle theme = (POThemeSingle) d.result.get(i);
                        VideoEffectModel effect = new VideoEffectModel(theme);
                        result.add(effect);
                    }
                }
                vesm.setVideoEffectModels(result);
                return vesm;
            }

            @Override
            protected void onPostExecute(VideoEffectStoreModel result) {
                if (result != null) {
                    // The listener is told before themeDownloadList is updated, so a download
                    // started from inside the callback cannot yet find these ids through
                    // getDownloadVideoEffectModel.
                    onStoreDataLoadListener.onCompeltedFromNet(result, true, 0);
                    // Existing download entries are kept and the new ones appended. When the list
                    // is empty or missing it is replaced by the result's own list object.
                    if (themeDownloadList != null && themeDownloadList.size() > 0) {
                        for (VideoEffectModel v : result.getVideoEffectModels()) {
                            themeDownloadList.add(v);
                        }
                    } else {
                        themeDownloadList = result.getVideoEffectModels();
                    }
                } else {
                    onStoreDataLoadListener.onCompeltedFromNet(result, false, 1);
                }
            }
        }.execute();
    }

    /**
     * Same network fetch as loadStoreMvData, but themes whose effectID already appears in the
     * local MV list are removed before the listener sees them.
     */
    private void loadStoreMvDataHasNoDownloaded() {
        new AsyncTask<Void, Void, VideoEffectStoreModel>() {
            @Override
            protected VideoEffectStoreModel doInBackground(Void... arg0) {
                VideoEffectStoreModel vesm = new VideoEffectStoreModel();
                VideoEffectStoreBannerModel videoEffectStoreBannerModel = ThemeAPI.getVideoEffectStoreBannerModel();
                vesm.setVideoEffectStoreBannerModel(videoEffectStoreBannerModel);
                DataResult d = ThemeAPI.getThemes(20);
                ArrayList<VideoEffectModel> result = new ArrayList<VideoEffectModel>();
                if (d != null && d.result != null && d.result.size() > 0) {
                    for (int i = 0; i < d.result.size(); i++) {
                        POThemeSingle theme = (POThemeSingle) d.result.get(i);
                        VideoEffectModel effect = new VideoEffectModel(theme);
                        result.add(effect);
                    }
                }
                vesm.setVideoEffectModels(result);
                return vesm;
            }

            @Override
            protected void onPostExecute(VideoEffectStoreModel result) {
                if (result != null) {
                    // When the MV list has not been built yet, the listener is never called and
                    // themeDownloadList is left unchanged.
                    if (mvVideoEffectFuncModel != null && mvVideoEffectFuncModel.currentEffectModels != null) {
                        // Iterating a copy lets entries be removed from the result list without a
                        // ConcurrentModificationException. Example: store ids 7, 8 and 9 against
                        // local id 8 leave 7 and 9.
                        List<VideoEffectModel> tmp = new ArrayList<>();
                        for (VideoEffectModel v : result.getVideoEffectModels()) {
                            tmp.add(v);
                        }

                        // 去掉本地已有的主题
                        for (VideoEffectModel tmpV : tmp) {
                            for (VideoEffectModel v : mvVideoEffectFuncModel.currentEffectModels) {
                                if (tmpV.effectID == v.effectID) {
                                    result.getVideoEffectModels().remove(tmpV);
                                }
                            }
                        }


                        onStoreDataLoadListener.onCompeltedFromNet(result, true, 0);
                        if (themeDownloadList != null && themeDownloadList.size() > 0) {
                            themeDownloadList.addAll(result.getVideoEffectModels());
                        } else {
                            themeDownloadList = result.getVideoEffectModels();
                        }
                    }
                } else {
                    onStoreDataLoadListener.onCompeltedFromNet(result, false, 1);
                }
            }
        }.execute();
    }


    /**
     * Reads the music bundled in the theme cache through ThemeHelper and wraps each entry with the
     * boolean flag set. It needs the context and cache directory, so getVideoFunctions or a
     * context constructor must have set them.
     */
    public List<VideoMusicModel> getLocalMusic() {
        ArrayList<POThemeSingle> d = ThemeHelper.parseMusic(context, this.mThemeCacheDir);
        ArrayList<VideoMusicModel> result = new ArrayList<VideoMusicModel>();
        for (POThemeSingle p : d) {
            VideoMusicModel videoMusicModel = new VideoMusicModel(p, true);
            com.yixia.weibo.sdk.util.Log.e("videoMusicModel.effectID " + videoMusicModel.effectID);
            result.add(videoMusicModel);
        }
        return result;
    }

    /**
     * For each remote track already unpacked under Downloads/MusicDownloads, musicPath is pointed
     * at its mp3 and the track is marked downloaded. Example: a track named Beat gets
     * .../MusicDownloads/Beat/Beat.mp3.
     */
    public List<VideoMusicModel> getOnlineMusic() {
        ArrayList<POThemeSingle> d = ThemeAPI.getThemeMusic();
        ArrayList<VideoMusicModel> result = new ArrayList<>();
        if (d != null && d.size() > 0) {
            for (int i = 0; i < d.size(); i++) {
                VideoMusicModel v = new VideoMusicModel(d.get(i));
                if (isDownloadedTheme(v)) {
                    v.musicPath = getMusicPath(v);
                    v.setDownloaded(true);
                }
                result.add(v);
            }
        }
        return result;
    }


    public interface OnLocalMusicLoadListener {
        void onSuccess(ArrayList<VideoMusicModel> musicList);

        void onFailed();
    }

    /**
     * Last list delivered by loadSDCardMusic.
     */
    private ArrayList<VideoMusicModel> localMusicList;

    /**
     * The path is passed as the task parameter. With no parameter, doInBackground returns an empty
     * list, and that empty list still goes to onSuccess.
     */
    private void loadSDCardMusic(String storePath) {
        new AsyncTask<String, Void, ArrayList<VideoMusicModel>>() {
            @Override
            protected ArrayList<VideoMusicModel> doInBackground(String[] arg0) {
                ArrayList<VideoMusicModel> result = new ArrayList<VideoMusicModel>();
                if (arg0.length > 0) {
                    result.addAll(getSDCardMusic(arg0[0]));
                }
                return result;
            }

            @Override
            protected void onPostExecute(ArrayList<VideoMusicModel> result) {
                if (result != null) {
                    localMusicList = result;
                    onLocalMusicLoadListener.onSuccess(localMusicList);
                } else {
                    onLocalMusicLoadListener.onFailed();
                }
            }
        }.execute(storePath);
    }


    /**
     * Returns an empty list when no context has been stored, without scanning storePath.
     */
    private List<VideoMusicModel> getSDCardMusic(String storePath) {
        ArrayList<VideoMusicModel> result = new ArrayList<VideoMusicModel>();
        if (this.context != null) {
            ArrayList<POThemeSingle> d = ThemeHelper.getSDCardMusic(this.context, storePath);
            for (POThemeSingle p : d) {
                VideoMusicModel videoMusicModel = new VideoMusicModel(p, true);
                Logger.d("videoMusicModel.effectID " + videoMusicModel.effectID);
                result.add(videoMusicModel);
            }
        }
        return result;
    }

    /**
     * Builds the entry that stands for silence. Its empty musicPath makes getSetting write no
     * sourcemusic, and it uses the EFFECT_ID_NONE_MUSIC id.
     */
    private VideoMusicModel getNoMusicVideoMusicModel() {
        VideoMusicModel mVideoMusicModel = new VideoMusicModel();
        mVideoMusicModel.effectID = VideoEffectModel.EFFECT_ID_NONE_MUSIC;
        mVideoMusicModel.effectName = "无音乐";
        mVideoMusicModel.effectNameChinese = "无音乐";
        mVideoMusicModel.musicName = "无音乐";
        mVideoMusicModel.musicTitle = "无音乐";
        mVideoMusicModel.musicPath = "";
        return mVideoMusicModel;
    }

    /**
     * Builds the music list in display order: online tracks (only when userAuthority is 10001),
     * the no-music entry, bundled music, then the music of MV themes. The result replaces
     * musicDownloadList, so entries added earlier by getVideoFunctions or by unzipping survive
     * only if they appear here again.
     */
    private void loadMusicData() {
        new AsyncTask<Void, Void, List<VideoMusicModel>>() {
            @Override
            protected List<VideoMusicModel> doInBackground(Void... arg0) {

                ArrayList<VideoMusicModel> musics = new ArrayList<>();

                if (VideoProcessEngine.userAuthority == 10001) {
                    musics.addAll(getOnlineMusic());// 线上音乐
                }

                musics.add(getNoMusicVideoMusicModel());// 无音乐效果

                musics.addAll(getLocalMusic());// 本地音乐
                musics.addAll(loadMVMusicData());// MV里面的音乐
                return musics;
            }

            @Override
            protected void onPostExecute(List<VideoMusicModel> result) {
                if (result != null) {
                    // The listener runs before the list is swapped, so music lookups by id made
                    // inside the callback still search the previous list.
                    onMusicStoreDataLoadListener.onCompeltedFromNet(result, true, 0);
                    musicDownloadList = result;
                } else {
                    onMusicStoreDataLoadListener.onCompeltedFromNet(result, false, 1);
                }
            }
        }.execute();
    }

    /**
     * 应用指定题播放
     */
    public void applyEffect(VideoEffectModel t, OnVideoPlayListener onVideoPlayListener) {
        // Type 5 replaces the effect, the play listener and the music path from the model. Type 11
        // replaces only the effect and keeps the current music. Any other type changes nothing but
        // still restarts.
        if (t.effectType == 5) {
            mVideoEffectModel = t;
            mOnVideoPlayListener = onVideoPlayListener;
            mMusicPath = mVideoEffectModel.musicPath;
        } else if (t.effectType == 11) {
            mVideoEffectModel = t;
        }
        // Preview can start only once the surface exists. Otherwise the flag makes surfaceCreated
        // run the restart.
        if (mSurfaceCreated) {
            restart();
        } else {
            mNeedStartPreview = true;
        }
    }

    /**
     * Only records the path. The change reaches the native side at the next restart, for example
     * from applyMute or applyEffect.
     */
    public void changeMusic(VideoMusicModel v) {
        mMusicPath = v.musicPath;
    }

    /**
     * Linear search of the MV list by id; returns null when the id is absent. getVideoFunctions
     * must have built the MV model and its list first.
     */
    public VideoEffectModel getVideoEffectModel(int effectID) {
        VideoEffectModel videoEffectModel = null;
        for (VideoEffectModel v : mvVideoEffectFuncModel.currentEffectModels) {
            if (v.effectID == effectID) {
                return v;
            }
        }
        return videoEffectModel;
    }

    /**
     * Same search over the filter list, which getVideoFunctions must also have built.
     */
    public VideoEffectModel getVideoEffectModelForFilter(int effectID) {
        VideoEffectModel videoEffectModel = null;
        for (VideoEffectModel v : filterVideoEffectFuncModel.currentEffectModels) {
            if (v.effectID == effectID) {
                return v;
            }
        }
        return videoEffectModel;
    }

    /**
     * Looks the id up in the MV list for type 5 or in the filter list for type 11. For any other
     * type mVideoEffectModel keeps its previous value. The play listener is always replaced.
     */
    public void applyEffect(int effectFuncTypeID, int effectID, OnVideoPlayListener onVideoPlayListener) {
        mOnVideoPlayListener = onVideoPlayListener;

        // Created on demand so the music fields below always have a target.
        if (videoMusicModel == null) {
            videoMusicModel = new VideoMusicModel();
        }

        if (effectFuncTypeID == 5) {
            currenteffectFuncType = 5;
            mVideoEffectModel = getVideoEffectModel(effectID);
        } else if (effectFuncTypeID == 11) {
            currenteffectFuncType = 11;
            mVideoEffectModel = getVideoEffectModelForFilter(effectID);
        }

        if (mVideoEffectModel != null) {
            mMusicPath = mVideoEffectModel.musicPath;
            // Music ids are the hashCode of musicName, the same rule used when downloaded themes
            // are loaded and after unzipping, so ids match across musicDownloadList. Example: a
            // musicName of "a" gives id 97. Without a name the id becomes EFFECT_ID_NONE_MUSIC.
            if (StringUtils.isNotEmpty(mVideoEffectModel.musicName)) {
                videoMusicModel.effectID = mVideoEffectModel.musicName.hashCode();
                videoMusicModel.musicName = mVideoEffectModel.musicName;
            } else {
                videoMusicModel.effectID = VideoMusicModel.EFFECT_ID_NONE_MUSIC;
                videoMusicModel.musicName = mVideoEffectModel.musicName;
            }

            videoMusicModel.musicPath = mVideoEffectModel.musicPath;
            videoMusicModel.musicTitle = mVideoEffectModel.musicTitle;
        }

        if (mSurfaceCreated) {
            restart();
        } else {
            mNeedStartPreview = true;
        }
    }

    private boolean isAllowedUse(VideoEffectModel file, int effectTypeID) {
        return true;
    }

    /**
     * Frees any running parser, then starts a preview with the non-encoding settings on the
     * preview surface. mSurface must be set, and only createVideoProcessEngine sets it.
     */
    public void restart() {
        release();
        UtilityAdapter.FilterParserInit(getSetting(false),
                mSurface.getSurface());
    }

    /**
     * Returns 0 when no music has been applied yet.
     */
    public int getCurrentVideoMusicEffectId() {
        if (videoMusicModel != null) {
            return videoMusicModel.effectID;
        }
        return 0;
    }

    public String getCurrentVideoMusicEffectName() {
        if (videoMusicModel != null) {
            return videoMusicModel.musicName;
        }
        return "";
    }

    /**
     * Restarts at once, without the surface check that applyEffect makes.
     */
    public void applyMusic(VideoMusicModel videoMusicModel, OnVideoPlayListener onVideoPlayListener) {
        this.videoMusicModel = videoMusicModel;
        mMusicPath = videoMusicModel.musicPath;
        mOnVideoPlayListener = onVideoPlayListener;
        restart();
    }

    /**
     * getVideoMusicModel returns an empty model for unknown ids, so the effectID comparison is
     * what detects a miss. On a miss only videoMusicModel changes, and it now holds that empty
     * model.
     */
    public void applyMusic(int themeID, OnVideoPlayListener onVideoPlayListener) {
        videoMusicModel = getVideoMusicModel(themeID);
        if (videoMusicModel != null && videoMusicModel.effectID == themeID) {
            mMusicPath = videoMusicModel.musicPath;
            mOnVideoPlayListener = onVideoPlayListener;
            restart();
        }
    }

    public interface OnMusicApplyListener {
        void downloadAssetsProcess(int process);

        void downloadAssetsSuccess(VideoEffectModel videoEffectModel);

        void onFailed(int paramInt);

        void onSuccess(String musicName);
    }

    /**
     * Three paths. A downloaded track is read back from its folder's JSON and applied by id. A
     * track that is not online is applied by id directly. Otherwise its asset is downloaded and
     * the caller hears about progress, failure or the downloaded model, but nothing is applied.
     */
    public void applyMusic(final VideoMusicModel theme, final OnVideoPlayListener onVideoPlayListener, final OnMusicApplyListener applyListener) {
        //如果已经下载，应用音乐
        if (isDownloadedTheme(theme)) {
            VideoMusicModel downloadedTheme = getVideoMusicModel(theme);
            // applyListener.onSuccess is called whether or not the id was found in
            // musicDownloadList.
            applyMusic(downloadedTheme.effectID, onVideoPlayListener);
            applyListener.onSuccess(downloadedTheme.musicTitle);

            Logger.e("videoProcessEngine.getCurrentVideoMusicEffectId() " + getCurrentVideoMusicEffectId());
            Logger.e("videoProcessEngine.getCurrentVideoMusicEffectId() " + getVideoMusicModel(getCurrentVideoMusicEffectId()).musicName);
        } else {
            //如果是本地应用直接应用音乐，如果没有下载开始下载
            if (!theme.isOnline()) {
                applyMusic(theme.effectID, onVideoPlayListener);
                applyListener.onSuccess(theme.musicTitle);
                Logger.e("videoProcessEngine.getCurrentVideoMusicEffectId() " + getCurrentVideoMusicEffectId());
                Logger.e("videoProcessEngine.getCurrentVideoMusicEffectId() " + getVideoMusicModel(getCurrentVideoMusicEffectId()).musicName);
            } else {
                downloadMusicAsset(theme.effectID, new OnAssetDownloadListener() {

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onProgressChanged(int progress) {
                        applyListener.downloadAssetsProcess(progress);
                        theme.downloadProgress = progress;
                    }

                    @Override
                    public void onFailed(int reason) {
                        applyListener.onFailed(reason);
                    }

                    @Override
                    public void onSuccess(VideoEffectModel videoEffectModel) {
                        applyListener.downloadAssetsSuccess(videoEffectModel);
                    }
                });
            }
        }
    }

    /**
     * Deletes the unpacked folder Downloads/MusicDownloads/<effectName> only if it resolves inside
     * MusicDownloads, so a name such as ../x is refused. On success the model is marked not local.
     * Returns false for tracks that were never downloaded.
     */
    public boolean deleteOnlineMusic(VideoMusicModel theme) {
        boolean isDelete = false;
        if (isDownloadedTheme(theme)) {
            File fileDirectory = new File(mThemeCacheDir, "Downloads");
            File path = new File(fileDirectory, "MusicDownloads");
            String musicPath = FileUtils.concatPath(path.getPath(), theme.effectName);
            final File musicFile = new File(musicPath);
            isDelete = isInsideDirectory(path, musicFile) && delete(musicFile);
            if (isDelete) {
                Logger.d("videoProcessEngine", theme.effectNameChinese + "delete success");
                theme.setLocal(false);

            } else {
                Logger.d("videoProcessEngine", theme.effectNameChinese + "delete failed");
                theme.setLocal(true);
            }
        } else {
            Logger.d("videoProcessEngine", "is not downloaded theme");
        }
        return isDelete;
    }

    /**
     * Deletes children depth-first and then the target. Only the target's own delete decides the
     * result, so a child that cannot be removed shows up as the parent's delete failing. A path
     * that is neither a file nor a directory, such as a missing one, returns true.
     */
    private boolean delete(File file) {
        boolean delSuccess = true;
        if (file.isFile()) {
            delSuccess = file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                delSuccess = file.delete();
            } else {
                for (int i = 0; i < childFiles.length; i++) {
                    delete(childFiles[i]);
                }
                delSuccess = file.delete();
            }
        }
        return delSuccess;
    }

    /**
     * themeMute also drops sourcemusic from the settings. Both flags map to mute codes in
     * getSetting and take effect through an immediate restart.
     */
    public void applyMute(boolean themeMute, boolean orgiMute) {
        mThemeMute = themeMute;
        mOrgiMute = orgiMute;
        restart();
    }

    /**
     * Switches the native parser from preview to encoding. The preview is freed, a new parser
     * starts with encoding settings and no surface, and pending poll messages are cleared before
     * START so only one progress loop runs.
     */
    public void saveVideoToPath(String path, OnVideoEncodingListener onVideoEncodingListener) {
        mOnVideoEncodingListener = onVideoEncodingListener;
        if (isAllowedUse(mVideoEffectModel, currenteffectFuncType)) {
            mOutputPath = path;
            UtilityAdapter.FilterParserFree();
            UtilityAdapter.FilterParserInit(getSetting(true), null);
            mHandler.removeMessages(HANDLER_ENCODING_START);
            mHandler.removeMessages(HANDLER_ENCODING_PROGRESS);
            mHandler.removeMessages(HANDLER_ENCODING_END);
            mHandler.sendEmptyMessage(HANDLER_ENCODING_START);
        } else {
            Toast.makeText(previewContext, "当前主题不可以直接使用", Toast.LENGTH_SHORT).show();
            mHandler.removeMessages(HANDLER_ENCODING_START);
            mHandler.removeMessages(HANDLER_ENCODING_PROGRESS);
            mHandler.removeMessages(HANDLER_ENCODING_END);
            mHandler.removeMessages(HANDLER_ENCODING_FAILED);
            mHandler.sendEmptyMessage(HANDLER_ENCODING_FAILED);
        }

    }

    /**
     * Rebuilds the MV (5) and filter (11) lists, recomputes the cache directory from this context
     * and lets ThemeHelper prepare bundled themes. The lists are filled only when ThemeHelper
     * returns a directory. MV music is appended to musicDownloadList without clearing it, so each
     * call adds those entries again.
     */
    public VideoFuncList getVideoFunctions(Context context) {
        this.context = context;
        mVideoFuncList = new VideoFuncList();

        mvVideoEffectFuncModel = getMvVideoEffectFuncModel();
        filterVideoEffectFuncModel = getFilterVideoEffectFuncModel();
        mVideoFuncList.effectFuncModels.add(mvVideoEffectFuncModel);
        mVideoFuncList.effectFuncModels.add(filterVideoEffectFuncModel);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mThemeCacheDir = new File(context.getExternalCacheDir(), "Theme");
        } else {
            mThemeCacheDir = new File(context.getCacheDir(), "Theme");
        }

        mThemeDefaultDir = ThemeHelper.prepareTheme(context, mThemeCacheDir);

        if (mThemeDefaultDir != null) {
            getVideoThemes();
        }

        if (musicDownloadList == null) {
            musicDownloadList = new ArrayList<>();
        }

        musicDownloadList.addAll(loadMVMusicData());
        return mVideoFuncList;
    }


    /**
     * Same as the one-argument form, then loads the online store minus themes already in the MV
     * list and reports the result to listener.
     */
    public VideoFuncList getVideoFunctions(Context context, OnStoreDataLoadListener<VideoEffectStoreModel> listener) {
        this.context = context;
        mVideoFuncList = new VideoFuncList();

        mvVideoEffectFuncModel = getMvVideoEffectFuncModel();
        filterVideoEffectFuncModel = getFilterVideoEffectFuncModel();
        mVideoFuncList.effectFuncModels.add(mvVideoEffectFuncModel);
        mVideoFuncList.effectFuncModels.add(filterVideoEffectFuncModel);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mThemeCacheDir = new File(context.getExternalCacheDir(), "Theme");
        } else {
            mThemeCacheDir = new File(context.getCacheDir(), "Theme");

        }
        Logger.d(TAG, "themeCacheDir" + mThemeCacheDir.getAbsolutePath());
        mThemeDefaultDir = ThemeHelper.prepareTheme(context, mThemeCacheDir);

        Logger.d(TAG, "mThemeDefaultDir" + (mThemeDefaultDir != null ? mThemeDefaultDir.getAbsolutePath() : null));

        if (mThemeDefaultDir != null) {
            getVideoThemes();
        }

        if (musicDownloadList == null) {
            musicDownloadList = new ArrayList<>();
        }

        musicDownloadList.addAll(loadMVMusicData());

        this.onStoreDataLoadListener = listener;

        loadStoreMvDataHasNoDownloaded();
        return mVideoFuncList;
    }

    /**
     * The MV list always comes from MusicVideoAssets and the filter list from FilterAssets, in the
     * order the constants give. Downloaded themes are merged in for every userAuthority except
     * 10000.
     */
    private void getVideoThemes() {
        mvVideoEffectFuncModel.currentEffectModels = ThemeHelper.getVideoEffectModel(this.context, this.mThemeCacheDir, "MusicVideoAssets", Constants.THEME_ORDER);
        if (userAuthority == 10001) {
            filterVideoEffectFuncModel.currentEffectModels = ThemeHelper.getVideoEffectModel(this.context, this.mThemeCacheDir, "FilterAssets", Constants.THEME_FILTER_ORDER);
            loadDownlaodedTheme();
        } else if (userAuthority == 10000) {
            filterVideoEffectFuncModel.currentEffectModels = ThemeHelper.getVideoEffectModel(this.context, this.mThemeCacheDir, "FilterAssets", Constants.THEME_FILTER_ORDER);
        } else {
            filterVideoEffectFuncModel.currentEffectModels = ThemeHelper.getVideoEffectModel(this.context, this.mThemeCacheDir, "FilterAssets", Constants.THEME_FILTER_ORDER);
            loadDownlaodedTheme();
        }
    }


    /**
     * Wraps the music of each MV theme that ThemeHelper finds in the cache directory. Both
     * getVideoFunctions and loadMusicData call it.
     */
    private List<VideoMusicModel> loadMVMusicData() {
        ArrayList<VideoMusicModel> musicList = new ArrayList<>();
        ArrayList<POThemeSingle> d = ThemeHelper.getMVMusic(this.context, this.mThemeCacheDir);
        for (POThemeSingle p : d) {
            VideoMusicModel videoMusicModel = new VideoMusicModel(p, true);
            musicList.add(videoMusicModel);
        }
        return musicList;
    }


    private synchronized void checkThemeUpdate() {
        ArrayList<POThemeSingle> themes = ThemeAPI.getRecommendTheme(1);
        if (themes != null && themes.size() > 0) {
            if (mUrlMaps != null) {
                boolean isDownloaded = false;
                for (POThemeSingle theme : themes) {
                    if (mvVideoEffectFuncModel.currentEffectModels != null && mvVideoEffectFuncModel.currentEffectModels.size() > 0) {
                        for (VideoEffectModel v : mvVideoEffectFuncModel.currentEffectModels) {
                            if (theme.themeName.equalsIgnoreCase(v.effectName)) {
                                isDownloaded = true;
                                break;
                            }
                        }
                    }

                    if (!isDownloaded) {
                        theme.themeType = 99;
                        if (!mUrlMaps.containsKey(theme.themeDownloadUrl)) {
                            mUrlMaps.put(theme.themeDownloadUrl, theme);
                            if (mvVideoEffectFuncModel.currentEffectModels != null && mvVideoEffectFuncModel.currentEffectModels.size() > 0) {
                                VideoEffectModel v = new VideoEffectModel(theme);
                                mvVideoEffectFuncModel.currentEffectModels.add(2, v);
                                if (themeDownloadList == null)
                                    themeDownloadList = new ArrayList<VideoEffectModel>();
                                themeDownloadList.add(v);
                            }

                        }
                    }
                }
            }
        }
    }


    /**
     * Without an effectPath the default is Downloads/MusicVideoDownloads/<effectName>. The
     * returned model is the one parsed from that folder's JSON, not the argument, and it is
     * appended at the end of the MV list.
     */
    public VideoEffectModel addThemeToList(VideoEffectModel videoEffectModel) {

        if (StringUtils.isEmpty(videoEffectModel.effectPath)) {
            File fileDirectory = new File(mThemeCacheDir, "Downloads");
            File path = new File(fileDirectory, "MusicVideoDownloads");
            videoEffectModel.effectPath = FileUtils.concatPath(path.getPath(), videoEffectModel.effectName);
        }

        VideoEffectModel v = ThemeHelper.loadVideoEffectModelJson(mThemeCacheDir, new File(videoEffectModel.effectPath));
        if (mvVideoEffectFuncModel != null && mvVideoEffectFuncModel.currentEffectModels != null) {
            mvVideoEffectFuncModel.currentEffectModels.add(v);
        }
        return v;
    }

    /**
     * Only types 5 and 99 start a download. Other types, or an id missing from themeDownloadList,
     * return without calling the listener. A store load must have filled themeDownloadList first.
     */
    public void downloadEffectAsset(int effectFuncTypeID, int effectID, OnAssetDownloadListener onAssetDownloadListener) {
        if (effectFuncTypeID == 5 || effectFuncTypeID == 99) {
            downloadTheme(getDownloadVideoEffectModel(effectID), onAssetDownloadListener);
        }
    }

    /**
     * Linear search of the store list. Returns null when the id is absent, and downloadTheme
     * ignores a null model.
     */
    private VideoEffectModel getDownloadVideoEffectModel(int effectID) {
        VideoEffectModel videoEffectModel = null;
        for (VideoEffectModel v : themeDownloadList) {
            if (v.effectID == effectID) {
                return v;
            }
        }
        return videoEffectModel;
    }

    public void downloadMusicAsset(int musicID, OnAssetDownloadListener onAssetDownloadListener) {
        downloadMusic(musicID, onAssetDownloadListener);
    }

    /**
     * Files go under Downloads in a subfolder chosen by effectType, or straight into Downloads for
     * other types. Example: type 5 named Rain downloads to .../MusicVideoDownloads/Rain.zip and
     * unpacks to .../MusicVideoDownloads/Rain.
     */
    private void downloadTheme(VideoEffectModel v, OnAssetDownloadListener onAssetDownloadListener) {
        if (v != null) {
            this.videoEffectModel = v;
            File fileDirectory = new File(mThemeCacheDir, "Downloads");
            if (fileDirectory != null) {
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
            }

            switch (videoEffectModel.effectType) {
                case 5:
                    fileDirectory = new File(fileDirectory, "MusicVideoDownloads");
                    break;
                case 3:
                    fileDirectory = new File(fileDirectory, "MusicDownloads");
                    break;
                case 99:
                    fileDirectory = new File(fileDirectory, "MusicVideoRecommendDownloads");
                    break;
                case 98:
                    fileDirectory = new File(fileDirectory, "WatermarkRecommendDownloads");
                    break;
                default:
                    break;
            }

            if (fileDirectory != null) {
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
            }

            String fileName = videoEffectModel.effectName + ".zip";

            // Both the zip and the folder it unpacks into must stay inside the chosen directory. A
            // name such as ../other escapes it and fails with code 2 before any network call.
            if (!isInsideDirectory(fileDirectory, new File(fileDirectory, fileName))
                    || !isInsideDirectory(fileDirectory, new File(fileDirectory, String.valueOf(videoEffectModel.effectName)))) {
                Logger.d(TAG, "effect name is invalid: " + videoEffectModel.effectName);
                if (onAssetDownloadListener != null) {
                    onAssetDownloadListener.onFailed(2);
                }
                return;
            }

            String path = new File(fileDirectory, fileName).getPath();

            downloadInternal(videoEffectModel.effectDownloadUrl, path, v, onAssetDownloadListener);

            // effectPath and themeUrl are set right after queuing. unZipThemeFile later reads
            // themeUrl as the zip to unpack and effectPath as the unpacked folder.
            videoEffectModel.effectPath = FileUtils.concatPath(fileDirectory.getPath(), videoEffectModel.effectName);

            videoEffectModel.themeUrl = path;
        }
    }

    /**
     * Never returns null. An unknown id yields a new empty model, so callers compare its effectID
     * with the requested id.
     */
    public VideoMusicModel getVideoMusicModel(int musicID) {
        VideoMusicModel videoMusicModel = new VideoMusicModel();
        if (musicDownloadList != null && musicDownloadList.size() > 0) {
            for (VideoMusicModel v : musicDownloadList) {
                if (v.effectID == musicID) {
                    return v;
                }
            }
        }
        return videoMusicModel;
    }

    /**
     * A miss on the id returns silently, without calling the listener.
     */
    private void downloadMusic(int musicID, OnAssetDownloadListener onAssetDownloadListener) {
        VideoMusicModel videoMusicModel = getVideoMusicModel(musicID);
        if (videoMusicModel != null && videoMusicModel.effectID == musicID) {
            downloadMusic(videoMusicModel, onAssetDownloadListener);
        }
    }

    /**
     * Same folder layout and name check as downloadTheme, with type 3 mapping to MusicDownloads.
     * Here effectPath and themeUrl are set before the download is queued.
     */
    private void downloadMusic(VideoMusicModel v, OnAssetDownloadListener onAssetDownloadListener) {
        File fileDirectory = new File(mThemeCacheDir, "Downloads");
        if (fileDirectory != null) {
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
        }

        switch (v.effectType) {
            case 3:
                fileDirectory = new File(fileDirectory, "MusicDownloads");
                break;
            case 99:
                fileDirectory = new File(fileDirectory, "MusicVideoRecommendDownloads");
                break;
            case 5:
                fileDirectory = new File(fileDirectory, "MusicVideoDownloads");
                break;
            case 98:
                fileDirectory = new File(fileDirectory, "WatermarkRecommendDownloads");
                break;
            default:
                break;
        }

        if (fileDirectory != null) {
            if (!fileDirectory.exists()) {
                fileDirectory.mkdirs();
            }
        }

        String fileName = v.effectName + ".zip";

        if (!isInsideDirectory(fileDirectory, new File(fileDirectory, fileName))
                || !isInsideDirectory(fileDirectory, new File(fileDirectory, String.valueOf(v.effectName)))) {
            Logger.d(TAG, "music name is invalid: " + v.effectName);
            if (onAssetDownloadListener != null) {
                onAssetDownloadListener.onFailed(2);
            }
            return;
        }

        String path = new File(fileDirectory, fileName).getPath();

        v.effectPath = FileUtils.concatPath(fileDirectory.getPath(), v.effectName);

        v.themeUrl = path;

        downloadInternal(v.effectDownloadUrl, path, v, onAssetDownloadListener);

    }

    /**
     * Static, so it uses the static cache directory and returns false when that was never set. A
     * theme counts as downloaded when the unpacked folder named after it exists, whatever it
     * contains. The Downloads folder is created as a side effect.
     */
    public static boolean isDownloadedTheme(VideoEffectModel v) {
        boolean b = false;

        if (mThemeCacheDir != null) {
            File fileDirectory = new File(mThemeCacheDir, "Downloads");
            if (fileDirectory != null) {
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
            }

            switch (v.effectType) {
                case 5:
                    fileDirectory = new File(fileDirectory, "MusicVideoDownloads");
                    break;
                case 3:
                    fileDirectory = new File(fileDirectory, "MusicDownloads");
                    break;
                case 99:
                    fileDirectory = new File(fileDirectory, "MusicVideoRecommendDownloads");
                    break;
                case 98:
                    fileDirectory = new File(fileDirectory, "WatermarkRecommendDownloads");
                    break;
                default:
                    break;
            }


            String themeFolder = FileUtils.concatPath(fileDirectory.getPath(), v.effectName);
            b = new File(themeFolder).exists();
        }

        return b;
    }

    private static final String TAG = "VideoProcessEngine";

    /**
     * Compares canonical paths, which resolve .. and symbolic links. The separator suffix keeps a
     * sibling with the same prefix from matching, so /c/Theme2 is not inside /c/Theme. The
     * directory itself counts as inside, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads every entry name before anything is extracted and throws on the first one that would
     * land outside destDir, such as ../../x. The stream is closed even when it throws.
     */
    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        File dir = new File(destDir);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                if (!isInsideDirectory(dir, new File(dir, entry.getName()))) {
                    throw new IOException("Invalid zip entry: " + entry.getName());
                }
            }
        } finally {
            in.close();
        }
    }

    /**
     * Builds the native settings string as key=value pairs, each ending in a semicolon and a
     * space. The effect-dependent keys are written only when an effect is set. randomfactor is
     * always written, and outputv is written only when encoding, in quotes.
     */
    private String getSetting(boolean bEncoding) {

        StringBuilder sb = new StringBuilder();
        if (null != mVideoEffectModel) {
            sb.append("filterpath=");
            sb.append(mVideoEffectModel.effectPath);
            sb.append("; ");
            sb.append("commonpath=");
            sb.append(mEffectCommonPath);
            sb.append("; ");
            // The music path is repeated six times in a concat input. For a.mp3 the value is
            // concat:a.mp3|a.mp3|a.mp3|a.mp3|a.mp3|a.mp3, with five separators.
            if (!mThemeMute && StringUtils.isNotEmpty(mMusicPath)) {
                sb.append("sourcemusic=-i \"concat:");
                for (int i = 0; i < 6; i++) {
                    sb.append(mMusicPath);
                    if (i < 5) {
                        sb.append("|");
                    }
                }
                sb.append("\"; ");
            }
            // Duration is converted from milliseconds to seconds with two decimals, so 12500 gives
            // length=12.50.
            sb.append(String.format("length=%.2f; ", mVideoDuration / 1000f));
            sb.append("inputva=");
            sb.append(mInputPath);
            sb.append("; ");

            // Mute codes: 3 when both sources are muted, otherwise 2 for theme only and 1 for
            // original only. With neither flag set, no mute key is written.
            if (mThemeMute && mOrgiMute) {
                sb.append("mute=" + 3);// 都静音
                sb.append("; ");
            } else {
                if (mThemeMute) {
                    sb.append("mute=" + 2);
                    sb.append("; ");
                }

                if (mOrgiMute) {
                    sb.append("mute=" + 1);
                    sb.append("; ");
                }
            }

            // A fixed default author string is written when none was set.
            if (StringUtils.isNotEmpty(videoAuthor)) {
                sb.append("author=" + videoAuthor + "; ");
            } else {
                sb.append("author=" + "救无聊" + "; ");
            }

            sb.append("bitrate=");
            sb.append(mVideoBitrate);
            sb.append("; ");

            if (StringUtils.isNotEmpty(mCity)) {
                sb.append("city=");
                sb.append(mCity);
                sb.append("; ");
            }

            if (StringUtils.isNotEmpty(mTemperature)) {
                sb.append("temperature=");
                sb.append(mTemperature);
                sb.append("; ");
            }

        }
        sb.append("randomfactor=");
        sb.append(mRandomFactor);
        sb.append("; ");

        if (bEncoding) {
            sb.append("outputv=\"");
            sb.append(mOutputPath);
            sb.append("\"; ");
        }

        android.util.Log.e("miaopai", "settings " + sb);

        return sb.toString();
    }

    /**
     * Called by the native layer through the listener registered in surfaceCreated, so
     * notifications arrive only between surfaceCreated and surfaceDestroyed. Each case does
     * nothing when no play listener is set.
     */
    @Override
    public void ndkNotify(int what, int val) {
        switch (what) {
            case 1:
                // 状态通知，2 为播放完成
                if (val == 2
                        && mOnVideoPlayListener != null) {
                    mOnVideoPlayListener.onCompletion();
                }
                break;
            case 2:
                // 缓冲进度
                if (mOnVideoPlayListener != null && val >= 100) {
                    mOnVideoPlayListener.onBufferEnd();
                }
                break;
            case 3:
                // 错误
                if (mOnVideoPlayListener != null) {
                    mOnVideoPlayListener.onError(val);
                }
                break;
        }
    }


    /**
     * Each call returns a new, empty MV function model; getVideoThemes fills its list later.
     */
    public VideoEffectFuncModel getMvVideoEffectFuncModel() {
        VideoEffectFuncModel videoEffectFuncModel = new VideoEffectFuncModel();
        videoEffectFuncModel.effectFuncName = "主题";
        videoEffectFuncModel.effectFuncTypeID = 5;
        return videoEffectFuncModel;
    }

    /**
     * Each call returns a new, empty filter function model; getVideoThemes fills its list.
     */
    public VideoEffectFuncModel getFilterVideoEffectFuncModel() {
        VideoEffectFuncModel videoEffectFuncModel = new VideoEffectFuncModel();
        videoEffectFuncModel.effectFuncName = "滤镜";
        videoEffectFuncModel.effectFuncTypeID = 11;
        return videoEffectFuncModel;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    /**
     * Receives preview events relayed by ndkNotify.
     */
    public interface OnVideoPlayListener {
        /**
         * 出现错误消息
         */
        void onError(int errorCode);

        /**
         * 播放完成
         */
        void onCompletion();

        /**
         * 缓冲开始
         */
        void onBufferStart();

        /**
         * 缓冲结束
         */
        void onBufferEnd();
    }

    /**
     * Receives encoding events from the progress-polling Handler.
     */
    public interface OnVideoEncodingListener {
        /**
         * 进度改变
         */
        void onProgressChanged(int progress);

        /**
         * 失败
         */
        void onFailed(int errorCode);

        /**
         * 成功
         */
        void onSuccess();
    }

    /**
     * Registers for native notifications before any deferred restart, so events from the new
     * parser have a receiver.
     */
    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        mSurfaceCreated = true;
        UtilityAdapter.registerNativeListener(this);
        if (mNeedStartPreview) {
            mNeedStartPreview = false;
            restart();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    /**
     * Frees the parser and stops native notifications. mNeedStartPreview is not set here, so a new
     * preview needs another apply call or restart once the surface returns.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        mSurfaceCreated = false;
        UtilityAdapter.FilterParserFree();
        UtilityAdapter.registerNativeListener(null);
    }

    /**
     * True only when a download pool exists and at least one worker is active.
     */
    public boolean isRunning() {
        synchronized (this) {
            return mThreadPool != null && mThreadPool.isRunning();
        }
    }


    /**
     * Stores the listener on the model as its tag so unZipThemeFile can report to it later. An
     * empty url fails with code 0 and an empty path with code 2. Otherwise the pool is created on
     * first use and a download is queued unless the URL is already tracked; in that case the new
     * listener is stored on v but no new task starts.
     */
    private void downloadInternal(final String url, final String path, final VideoEffectModel v, final OnAssetDownloadListener onAssetDownloadListener) {
        if (v != null) {
            v.setTag(onAssetDownloadListener);
        }
        if (StringUtils.isEmpty(url)) {
            Logger.d(TAG, "effect or music url is null");
            if (onAssetDownloadListener != null) {
                onAssetDownloadListener.onFailed(0);
            }
        } else {
            if (StringUtils.isEmpty(path)) {
                Logger.d(TAG, "effect or music path is null");
                if (onAssetDownloadListener != null) {
                    onAssetDownloadListener.onFailed(2);
                }
            } else {
                final VideoDownloader.OnErrorListener errorListener = new VideoDownloader.OnErrorListener() {
                    public boolean onError(int errorBundle, int errorCode) {
                        if (onAssetDownloadListener != null) {
                            onAssetDownloadListener.onFailed(errorCode);
                        }

                        // Dropping the URL lets a later call queue it again.
                        if (mThreadPool != null) {
                            mThreadPool.remove(url);
                        }

                        return true;
                    }
                };

                VideoDownloader.OnInfoListener infoListener = new VideoDownloader.OnInfoListener() {

                    @Override
                    public boolean onInfo(int infoBundle, int extra) {
                        switch (infoBundle) {
                            case 101:
                                // Progress is logged only on multiples of 20, so 40 is logged and
                                // 45 is not, but every value reaches the listener.
                                if (extra % 20 == 0) {
                                    Logger.d(TAG, "OnInfoListener effect or music url: " + url
                                            + " process: " + extra);
                                }
                                // 更新进度
                                if (onAssetDownloadListener != null)
                                    onAssetDownloadListener.onProgressChanged(extra);
                                break;
                            case 103:
                                Logger.d(TAG, "OnInfoListener effect or music url: " + url
                                        + " download complete unZipThemeFile start");

                                // The URL is released before unpacking, so a repeat request made
                                // during the unzip starts a fresh download.
                                if (mThreadPool != null) {
                                    mThreadPool.remove(url);
                                }

                                // Exceptions from unzipping are only logged here; unZipThemeFile
                                // reports its own failures through errorListener.
                                try {
                                    unZipThemeFile(v, errorListener);
                                } catch (Exception e) {
                                    Logger.e(e);
                                }

                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                };

                if (mThreadPool == null) {
                    mThreadPool = new ThreadPool();
                }

                if (!mThreadPool.isDownloading(url)) {
                    Logger.d(TAG, "DownloaderThread download path: " + path);
                    DownloaderThread thread = new DownloaderThread(url, path, infoListener, errorListener);
                    mThreadPool.queue(thread, url);
                }
            }
        }
    }

    /**
     * Path of the mp3 inside an unpacked music folder. For a track named Beat it is <cache
     * dir>/Downloads/MusicDownloads/Beat/Beat.mp3.
     */
    public String getMusicPath(VideoEffectModel theme) {
        File fileDirectory = new File(mThemeCacheDir, "Downloads");
        File path = new File(fileDirectory, "MusicDownloads");
        String musicPath = FileUtils.concatPath(path.getPath(), theme.effectName, theme.effectName + ".mp3");
        return musicPath;
    }


    /**
     * Reads the model back through ThemeHelper from the unpacked folder
     * Downloads/MusicDownloads/<effectName>.
     */
    public VideoMusicModel getVideoMusicModel(VideoMusicModel theme) {
        File fileDirectory = new File(mThemeCacheDir, "Downloads");
        File path = new File(fileDirectory, "MusicDownloads");
        String musicPath = FileUtils.concatPath(path.getPath(), theme.effectName);
        return ThemeHelper.loadVideoMusicModelJson(mThemeCacheDir, new File(musicPath));
    }

    /**
     * Created lazily by downloadInternal. isRunning treats a missing pool as idle.
     */
    private ThreadPool mThreadPool;
    public HashMap<String, POThemeSingle> mUrlMaps = new HashMap<String, POThemeSingle>();


    /**
     * Adds to the MV list every non-empty subfolder of MusicVideoDownloads and
     * MusicVideoRecommendDownloads whose JSON parses. A matching music entry, keyed by the hash of
     * musicName, goes into musicDownloadList.
     */
    private void loadDownlaodedTheme() {
        File fileDirectoryParent = new File(mThemeCacheDir, "Downloads");
        File fileDirectory = new File(fileDirectoryParent, "MusicVideoDownloads");
        if (fileDirectory.exists() && fileDirectory.isDirectory() && fileDirectory.listFiles() != null
                && fileDirectory.listFiles().length > 0) {
            for (File f : fileDirectory.listFiles()) {
                if (f.exists() && f.isDirectory() && f.listFiles() != null && f.listFiles().length > 0) {
                    final VideoEffectModel v = ThemeHelper.loadVideoEffectModelJson(mThemeCacheDir, f);
                    if (v != null) {
                        if (mvVideoEffectFuncModel.currentEffectModels != null) {
                            // Inserted at size-1, just before the current last entry, so that
                            // entry stays last. Example: with 4 entries the new theme goes to
                            // index 3. The list needs at least one entry.
                            mvVideoEffectFuncModel.currentEffectModels.add(mvVideoEffectFuncModel.currentEffectModels.size() - 1, v);
                            VideoMusicModel videoMusicModel = new VideoMusicModel();
                            if (StringUtils.isNotEmpty(v.musicName)) {
                                videoMusicModel.effectID = v.musicName.hashCode();
                            }
                            videoMusicModel.musicName = v.musicName;
                            videoMusicModel.musicTitle = v.musicTitle;
                            videoMusicModel.musicPath = v.musicPath;

                            if (musicDownloadList == null) {
                                musicDownloadList = new ArrayList<>();
                            }

                            musicDownloadList.add(videoMusicModel);
                        }
                    }
                }
            }
        }

        File fileDirectory1 = new File(fileDirectoryParent, "MusicVideoRecommendDownloads");
        if (fileDirectory1.exists() && fileDirectory1.isDirectory() && fileDirectory1.listFiles() != null
                && fileDirectory1.listFiles().length > 0) {
            for (File f : fileDirectory1.listFiles()) {
                if (f.exists() && f.isDirectory() && f.listFiles() != null && f.listFiles().length > 0) {
                    final VideoEffectModel v = ThemeHelper.loadVideoEffectModelJson(mThemeCacheDir, f);
                    if (v != null) {
                        if (mvVideoEffectFuncModel.currentEffectModels != null) {
                            // Recommended themes go to index 2, so the list needs at least two
                            // entries, and each one pushes the ones inserted before it further
                            // down.
                            mvVideoEffectFuncModel.currentEffectModels.add(2, v);
                            VideoMusicModel videoMusicModel = new VideoMusicModel();
                            if (StringUtils.isNotEmpty(v.musicName)) {
                                videoMusicModel.effectID = v.musicName.hashCode();
                            }
                            videoMusicModel.musicName = v.musicName;
                            videoMusicModel.musicTitle = v.musicTitle;
                            videoMusicModel.musicPath = v.musicPath;

                            if (musicDownloadList == null) {
                                musicDownloadList = new ArrayList<>();
                            }

                            musicDownloadList.add(videoMusicModel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the download worker after code 103. The zip's own folder is the target: an earlier
     * unpacked folder of the same name is deleted, every entry is checked, the archive is unpacked
     * and deleted, and themeUrl moves to the mp3 for type 3 or to the folder otherwise. Success
     * notifies the listener stored on v and adds a music entry. A failure deletes the partial
     * folder and the zip and reports -202.
     */
    public void unZipThemeFile(VideoEffectModel v, VideoDownloader.OnErrorListener errorListener) {
        OnAssetDownloadListener onAssetDownloadListener = null;
        if (v != null) {
            onAssetDownloadListener = (OnAssetDownloadListener) v.getTag();
        }

        Logger.d(TAG, "checkFile path: " + v.themeUrl);
        synchronized (v.themeUrl) {
            if (FileUtils.checkFile(v.themeUrl)) {
                Logger.d(TAG, "file " + v.themeUrl + " is enable");
                String string = new File(v.themeUrl).getParent();
                if (FileUtils.checkFile(string)) {
                    try {
                        File effectDir = new File(string, v.effectName);
                        // Checked before deleteDir, so deleteDir never touches a path outside the
                        // download folder.
                        if (!isInsideDirectory(new File(string), effectDir)) {
                            throw new IOException("Invalid effect name: " + v.effectName);
                        }
                        FileUtils.deleteDir(effectDir);

                        checkZipEntries(v.themeUrl, string);
                        ZipUtils.UnZipFolder(v.themeUrl, string);

                        FileUtils.deleteFile(v.themeUrl);

                        if (v.effectType == 3) {
                            v.themeUrl = FileUtils.concatPath(string, v.effectName, v.effectName + ".mp3");
                        } else {
                            v.themeUrl = FileUtils.concatPath(string, v.effectName);
                        }

                        // If the expected mp3 or folder is missing after unpacking, the method
                        // returns with no callback at all, neither success nor error.
                        if (!FileUtils.checkFile(v.themeUrl)) {
                            return;
                        }

                        if (v.effectType == 3) {
                            // Music goes through prepareMusicPath2 on the existing model. Other
                            // types are re-parsed from the folder's JSON and inserted just before
                            // the last MV entry.
                            ThemeHelper.prepareMusicPath2(mThemeCacheDir, new File(v.effectPath), v);//设置路径

                            if (onAssetDownloadListener != null) {
                                Logger.d(TAG, "onAssetDownloadListener music: " + v.effectName + " success");
                                onAssetDownloadListener.onSuccess();
                                onAssetDownloadListener.onSuccess(v);
                            }
                        } else {
                            v = ThemeHelper.loadVideoEffectModelJson(mThemeCacheDir, new File(v.effectPath));
                            if (mvVideoEffectFuncModel != null && mvVideoEffectFuncModel.currentEffectModels != null) {
                                mvVideoEffectFuncModel.currentEffectModels.add(mvVideoEffectFuncModel.currentEffectModels.size() - 1, v);
                            }

                            if (onAssetDownloadListener != null) {
                                Logger.d(TAG, "onAssetDownloadListener effect: " + v.effectName + " success");
                                onAssetDownloadListener.onSuccess();
                                onAssetDownloadListener.onSuccess(v);
                            }

                        }

                        // The music entry is added for both kinds, with its id taken from the
                        // hashCode of musicName as elsewhere.
                        VideoMusicModel videoMusicModel = new VideoMusicModel();
                        if (StringUtils.isNotEmpty(v.musicName)) {
                            videoMusicModel.effectID = v.musicName.hashCode();
                        }
                        videoMusicModel.musicName = v.musicName;
                        videoMusicModel.musicTitle = v.musicTitle;
                        videoMusicModel.musicPath = v.musicPath;
                        if (musicDownloadList == null) {
                            musicDownloadList = new ArrayList<>();
                        }
                        musicDownloadList.add(videoMusicModel);
                        return;
                    } catch (Exception e) {
                        Logger.e(e);
                    }
                }

                // Reached when the parent check fails or unpacking throws. The partial folder is
                // removed only when its name stays inside the parent.
                if (StringUtils.isNotEmpty(v.effectName)) {
                    File file2 = new File(string, v.effectName);
                    if (isInsideDirectory(new File(string), file2)) {
                        FileUtils.deleteDir(file2);
                    }
                }
                FileUtils.deleteFile(v.themeUrl);
                v.themeUrl = "";
                Logger.e("[ThemeDownloadHelper]unzip faild!!!");
                if (errorListener != null) {
                    errorListener.onError(-202, 0x00);
                }
            } else {
                // The zip is missing. The failure goes to errorListener, which forwards code 0 to
                // onFailed and drops the URL from the pool.
                Logger.d(TAG, "file " + v.themeUrl + " is disable");
                if (v.effectType == 3) {
                    Logger.d(TAG, "OnInfoListener music url: " + v.effectDownloadUrl + " failed");
                } else {
                    Logger.d(TAG, "OnInfoListener effect url: " + v.effectDownloadUrl + " failed");
                }

                if (errorListener != null) {
                    errorListener.onError(-202, 0x00);
                }
            }
        }
    }
}
