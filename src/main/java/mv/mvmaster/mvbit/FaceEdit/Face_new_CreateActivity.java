/*
 * Builds a face video: an archive is extracted in the background, then the style's infor.txt
 * drives an FFmpeg filter script that overlays a face image on the theme video at timed positions.
 * The last line of infor.txt carries the frame size, default face size, blend type, blend bounds
 * and frame rate, and each earlier line places the face for one frame. FFmpeg callbacks do no UI
 * work themselves; they queue tasks in mainThreadTasks, which taskPoller drains on the handler's
 * thread every 250 ms. Static FaceState fields supply the input paths and hold isProcessing, which
 * onDestroy checks to delete an unfinished output. When the last command succeeds, the output path
 * goes to the share screen and this activity finishes.
 */
package mv.mvmaster.mvbit.FaceEdit;

import app.lyrical.AdUtil;
import app.lyrical.core.util.AsyncSource;
import app.lyrical.BaseActivity;
import app.lyrical.core.util.CallableSource;
import app.lyrical.core.util.ExtractArchiveTask;
import app.lyrical.core.util.ExtractSubscriber;
import app.lyrical.FaceState;
import app.lyrical.FileNameBuilder;
import app.lyrical.core.util.FileUtils;
import app.lyrical.core.util.PathUtils;
import app.lyrical.core.util.PluginHooks;
import app.lyrical.core.util.SchedulerHook;
import app.lyrical.core.util.SchedulerPool;
import app.lyrical.core.util.TaskScheduler;
import app.lyrical.core.util.UiSchedulers;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;

import mv.mvmaster.mvbit.Mbit.magicactivity.YL_MbitDrawerActivity;
import mv.mvmaster.mvbit.Mbit.magicactivity.YL_Mbit_ActivityShare;
import mv.mvmaster.mvbit.R;

public class Face_new_CreateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Preview height in pixels, set by createVideo from screenShort and the style's aspect ratio.
     */
    public int videoHeight = 0;
    public TextView progressText;
    public LinearLayout mainLayout;
    public LinearLayout dialogLayout;
    public File tempFolder;


    /**
     * Each FFmpeg callback resets this to false, and the queued task sets it to true only when
     * that command returned 0.
     */
    public boolean encodeSuccess = false;
    /**
     * Set by createVideo to styleRoot joined with itself. VideoMergeTask and applyFaceOverlay
     * resolve infor.txt from it, so it must be set before either of them runs.
     */
    public String workPath;
    public String outputVideoPath;
    public VideoView videoView;
    public FrameLayout overlayLayout;
    public File videoFile;
    /**
     * Static, so the values written in onCreate are shared by every instance. After the swap
     * there, screenShort holds the smaller display side in either orientation.
     */
    public static int screenShort;
    public static int screenLong;
    /**
     * Hand-off from FFmpeg callbacks to taskPoller. A concurrent queue lets callbacks add tasks
     * while the poller removes them.
     */
    public static final Queue<Callable<Object>> mainThreadTasks = new ConcurrentLinkedQueue<>();
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class. taskPoller
     * and every queued task run there.
     */
    public static final Handler mainHandler = new Handler();
    public Statistics statistics;
    public final static Runnable taskPoller = new Runnable() {

        @Override
        public void run() {
            Callable<Object> task;
            // Drains the whole queue in one pass. A task that throws is dropped, so the tasks
            // after it still run.
            do {
                task = Face_new_CreateActivity.mainThreadTasks.poll();
                if (task != null) {
                    try {
                        task.call();
                    } catch (Exception ignored) {

                    }
                }
            } while (task != null);

            // Reposts itself, so once started it keeps polling every 250 ms for as long as the
            // handler's looper runs.
            mainHandler.postDelayed(this, 250);
        }

    };

    /**
     * Used when the first face line has five fields or fewer. doInBackground reads infor.txt and
     * prepares the face image off the UI thread, then onPostExecute builds the filter script and
     * starts FFmpeg on the UI thread.
     */
    public class VideoMergeTask extends AsyncTask<Void, Integer, Void> {
        public String inputPath;
        /**
         * Cleared by any exception in doInBackground, in which case onPostExecute only shows a
         * toast.
         */
        public boolean ok = true;
        public String command;
        public ArrayList<String[]> commandList = new ArrayList<>();
        public String[] lines;
        /**
         * Replaced by field 6 of the last infor.txt line in doInBackground.
         */
        public String frameRate = "15";

        public VideoMergeTask(String inputPath) {
            this.inputPath = inputPath;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (ok) {
                // In the last line, field 0 is the frame size as WxH and field 1 is the default
                // face size as a percent of 640 px. For example, 20 gives 20 * 640 / 100 = 128 px.
                String sizeFrame = lines[lines.length - 1].split(" ")[0];
                String size = lines[lines.length - 1].split(" ")[1];
                float sizeImage = Float.parseFloat(size) * 640 / 100f;

                // The command and temp directories are cleared before the new cmd.txt is written,
                // so no script from an earlier run is reused.
                FileUtils.deleteFile(new File(PathUtils.getCmdDir()));
                PathUtils.clearTempDir();

                command += " -filter_complex_script ";


                String mainMap = "nullsrc=size=" + sizeFrame + "[base];";
                // setpts=PTS-STARTPTS restarts each stream's timestamps at zero, so the enable
                // windows below are measured from the theme video's start.
                mainMap += "[0:v]setpts=PTS-STARTPTS,scale=" + sizeFrame + "[upper0];";
                ArrayList<Float> listSize = new ArrayList<>();
                for (int i = 0; i < lines.length - 1; i++) {
                    float size2 = 0;
                    String[] sizeInfo = lines[i].split(" ");
                    // In this path, field 3 is the face size as a percent of 640 px. For example,
                    // 25 gives 160 px.
                    if (sizeInfo.length > 4) {
                        size2 = Float.parseFloat(sizeInfo[3]);
                        // A size of 0 means the default face size, as in the inline path in
                        // createVideo, so every line gets an [upperN].
                        size2 = size2 == 0 ? sizeImage : size2 * 640 / 100f;
                        for (String string : sizeInfo) {
                            Log.e("XXX", "onPostExecute: " + string);
                        }
                        Log.e("XXX", "onPostExecute: " + sizeInfo.length);
                        String rotate = "";
                        // With the length check above, rotation is added only to lines of exactly
                        // five fields. Field 4 is in degrees and * PI/180 turns it into radians.
                        // rotw(0) and roth(0) enlarge the output so the turned face is not
                        // cropped.
                        if (sizeInfo.length <= 5) {
                            rotate = ",rotate=" + sizeInfo[4] + "*PI/180:c=none:ow=rotw(0):oh=roth(0)";
                        }
                        mainMap += "[1:v]setpts=PTS-STARTPTS,scale=" + size2 + ":" + size2 + rotate + "[upper" + (i + 1) + "];";

                    } else {
                        size2 = sizeImage;
                        mainMap += "[1:v]setpts=PTS-STARTPTS,scale=" + size2 + ":" + size2 + "[upper" + (i + 1) + "];";
                    }
                    // listSize index i matches line i and [upper(i+1)], which the overlay loop
                    // below relies on.
                    listSize.add(size2);
                }
                //Build overlay filter map
                mainMap += "[base][upper0]overlay=shortest=1:x=0:y=0";
                for (int i = 0; i < lines.length - 1; i++) {
                    String infor = lines[i];
                    // Frame numbers become seconds by dividing by the frame rate. The window ends
                    // at the next line's time only when the next line is the very next frame. At
                    // 15 fps, frames 30 and 31 give 2.0 to about 2.067 s, while a lone frame 30
                    // gives 2.0 to 2.0.
                    float time1 = (Float.parseFloat(infor.split(" ")[0])) / Integer.parseInt(frameRate);
                    float time2 = (Float.parseFloat(infor.split(" ")[0])) / Integer.parseInt(frameRate);
                    if (i + 1 < lines.length - 1 && (Integer.parseInt(lines[i + 1].split(" ")[0]) == Integer.parseInt(infor.split(" ")[0]) + 1)) {
                        time2 = (Float.parseFloat(lines[i + 1].split(" ")[0])) / Integer.parseInt(frameRate);
                    }
                    String[] data = infor.split(" ");
                    float x = Float.parseFloat(data[1]);
                    float y = Float.parseFloat(data[2]);

                    // Subtracting half the face size centres the face on (x, y). For example, x
                    // 320 with a 128 px face gives overlay x 192.
                    float sizePerson = listSize.get(i) / 2;

                    String overlayX = x - sizePerson + "";
                    String overlayY = y - sizePerson + "";

                    // Each step labels the previous result [tmpi] and overlays the next face on
                    // it. The last overlay has no output label, so it becomes the graph's output.
                    mainMap += "[tmp" + i + "];[tmp" + i + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between=(t," + time1 + "," + time2 + ")':x=" + overlayX + ":y=" + overlayY;
                }


                FileUtils.writeText(mainMap, PathUtils.getCmdDir(), "cmd.txt");
                //Execute main ffmpeg
                command += PathUtils.getCmdDir() + "/cmd.txt";
                command += " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast -b 5000k " + outputVideoPath;
                // The command is split on single spaces, so no path inside it may contain a space.
                commandList.add(command.split(" "));
                runFfmpegCommands(0, commandList, outputVideoPath);
            } else
                Toast.makeText(Face_new_CreateActivity.this, "Cannot make video", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            progressText.setText("create photo.." + values[0] + "%");
        }

        @Override
        public Void doInBackground(Void... voids) {
            try {
                ok = true;

                //Load info file
                String path = PathUtils.resolveDir(workPath);
                // A missing file or a missing field throws somewhere in this block and is turned
                // into ok = false.
                String inforPhoto = FileUtils.readText(path + "/infor.txt");
                lines = inforPhoto.split("\n");
                for (String string : lines) {
                    Log.e("XXX", "doInBackground: " + string);
                }
                //Add face to background
                String overlayPhotoPath = applyFaceOverlay(FaceState.defaultFacePath, new File(path).getName());
                //Get frame rate
                String[] lastLineFields = lines[lines.length - 1].split(" ");
                // Field 6 of the last line is the frame rate. It is used both as -r for the theme
                // input and to turn frame numbers into seconds.
                frameRate = lastLineFields[6];


                // Input 0 is the theme video and input 1 is the face image, matching [0:v] and
                // [1:v] in the filter script.
                command = "-i " + inputPath + " -r " + frameRate;
                command += " -i " + overlayPhotoPath;
            } catch (Exception e) {
                ok = false;
            }
            return null;
        }
    }

    /**
     * Starts commands[pos] asynchronously and, after a successful return, calls itself with pos +
     * 1. The callback only queues a task for taskPoller, so the layout changes and navigation
     * happen on the handler's thread. Any exception while starting is caught and logged.
     */
    public final void runFfmpegCommands(int pos, ArrayList<String[]> commands, String outputPath) {
        try {
            String command = "";

            String[] cs = commands.get(pos);
            for (String string : cs) {
                command += string;
            }
            long executionId = FFmpeg.executeAsync(commands.get(pos), new ExecuteCallback() {

                @Override
                public void apply(long executionId, int returnCode) {

                    encodeSuccess = false;
                    // Writes the full FFmpeg output of the command that just finished to the log.
                    Config.printLastCommandOutput(Log.INFO);

                    final int rc = returnCode;
                    Callable<Object> t = new Callable<Object>() {
                        @Override
                        @SuppressLint("WrongConstant")
                        public Object call() {
                            final String output;
                            if (rc == 0) {
                                try {
                                    encodeSuccess = true;
                                    // Only after the last command in the list do the layouts
                                    // switch and the share screen open with the output path in
                                    // EXTRA_TEXT. finish() then removes this activity, so back
                                    // does not return to it.
                                    if (pos + 1 == commands.size()) {
                                        FaceState.isProcessing = false;
                                        dialogLayout.setVisibility(View.VISIBLE);
                                        mainLayout.setVisibility(View.GONE);
                                        if (encodeSuccess) {
                                            try {
                                                Intent intent = new Intent(Face_new_CreateActivity.this, YL_Mbit_ActivityShare.class);
                                                intent.putExtra(Intent.EXTRA_TEXT,outputPath);
                                                intent.putExtra("backFromGallery", false);

                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // CLEAR_TOP removes any activities above an existing
                                                // share screen instance in the task.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                                startActivity(intent);

                                                finish();



                                            } catch (Exception e) {
                                                Toast.makeText(Face_new_CreateActivity.this, "Cant Play video", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            FileUtils.deleteFile(new File(outputPath));
                                            Toast.makeText(Face_new_CreateActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                    runFfmpegCommands(pos + 1, commands, outputPath);
                                    return null;
                                } catch (Exception e) {
                                    e.getMessage();
                                    output = String.format(e.getMessage());
                                }
                            } else {
                                // A non-zero return code clears isProcessing, so onDestroy will
                                // not delete the output file afterwards.
                                FaceState.isProcessing = false;
                                encodeSuccess = false;
                                output = String.format("Encode failed with rc=%d.", rc);
                            }

                            Log.d("BackGround", output);
                            return null;
                        }
                    };
                    mainThreadTasks.add(t);
                }
            });
            Log.d("BackGround", String.format("Async FFmpeg process started with executionId %d.", executionId));
        } catch (Exception e) {
            Log.e("BackGround", e.toString());
        }
    }

    /**
     * Registers a global FFmpeg statistics callback. Each update is forwarded through
     * mainThreadTasks, so the statistics field is written only on the poller's thread. It is
     * reached from onResume, so registration is repeated on every resume.
     */
    public void setupStatistics() {
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(final Statistics stats) {
                Callable<Object> t = new Callable<Object>() {
                    @Override
                    public Object call() {

                        Log.d("BackGround", "call Activated");
                        statistics = stats;
                        logStatistics();
                        return null;
                    }
                };
                mainThreadTasks.add(t);
            }
        });
    }

    /**
     * Logs the encode time once at least one video frame has been processed.
     */
    public void logStatistics() {

        if (statistics == null) {
            Log.d("BackGround", "statistics Activated null");
            return;
        }

        if (statistics.getVideoFrameNumber() > 0) {
            Log.d("BackGround", "0111 -----" + statistics.getTime());
        }
    }

    /**
     * Returns the face image to use for a style. facePath comes back unchanged when the last
     * infor.txt line has three or fewer fields, the blend type is 0, the style has no sub.png, or
     * any step throws. Otherwise the blend of face and sub.png is saved under the base directory
     * with the face's file name. Fields 3, 4 and 5 of that line are the blend type and the top and
     * bottom values passed to blendBitmaps.
     */
    public final String applyFaceOverlay(String facePath, String styleName) {
        String path = PathUtils.resolveDir(workPath);
        //Load info file
        String inforPhoto = FileUtils.readText(path + "/infor.txt");
        String[] lines = inforPhoto.split("\n");

        //Blend the face with the style's sub image
        String[] info = lines[lines.length - 1].split(" ");
        if (info.length > 3) {

            int type = Integer.parseInt(info[3]);
            if (type == 0) return facePath;
            if (!FileUtils.exists(PathUtils.rootPath + "/.tempfold/" + styleName + "/" + styleName + "/sub.png"))
                return facePath;
            try {
                int top = Integer.parseInt(info[4]);
                int bottom = Integer.parseInt(info[5]);
                Bitmap face = FileUtils.loadBitmap(facePath, 640);
                Bitmap bg = FileUtils.loadBitmap(PathUtils.rootPath + "/.tempfold/" + styleName + "/" + styleName + "/sub.png", 640);
                Bitmap image = FileUtils.blendBitmaps(face, bg, top, bottom, type);
                // The base directory is deleted before the save, so an older blended image does
                // not stay there beside the new one.
                FileUtils.deleteFile(new File(PathUtils.getBaseDir()));
                PathUtils.clearTempDir();
                FileUtils.saveBitmap(image, PathUtils.getBaseDir(), new File(facePath).getName());


            } catch (Exception e) {
                e.getMessage();
                return facePath;
            }
            return (PathUtils.getBaseDir() + "/" + new File(facePath).getName());
        } else {
            return facePath;
        }
    }

    @SuppressLint("ShowToast")
    public void shareToApp(final String appPackage, String appName) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(Face_new_CreateActivity.this, getPackageName() + ".fileprovider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent shareVideo = new Intent(Intent.ACTION_SEND);
        shareVideo.setType("video/mp4");
        shareVideo.putExtra(Intent.EXTRA_STREAM, uri);
        shareVideo.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());

        boolean appInstalled;
        try {
            getPackageManager().getPackageInfo(appPackage, PackageManager.GET_ACTIVITIES);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        if (appInstalled) {
            shareVideo.setPackage(appPackage);
            startActivity(Intent.createChooser(shareVideo, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_face_edit_activity_create);

        Log.d("BackGround", "onCrete");

        screenShort = getResources().getDisplayMetrics().widthPixels;
        screenLong = getResources().getDisplayMetrics().heightPixels;
        // Swaps the values so screenShort and screenLong describe portrait sides whatever the
        // current orientation.
        if (screenShort > screenLong) {
            int a = screenShort;
            int b = screenLong;
            screenShort = b;
            screenLong = a;
        }

        LinearLayout linearLayout = findViewById(R.id.popbox);

        dialogLayout = findViewById(R.id.myDialog);
        mainLayout = findViewById(R.id.mainlayout);
        videoView = findViewById(R.id.videoview1);
        findViewById(R.id.backy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout nativeAdlayout = findViewById(R.id.llNative);

        AdUtil.loadNativeAd(this, nativeAdlayout);


        // The dialog layout stays visible until the final FFmpeg command succeeds.
        dialogLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        // Extraction target. The archive at FaceState.archivePath is unpacked here, and -aoa
        // overwrites files that already exist.
        tempFolder = new File(Environment.getExternalStorageDirectory() + "/Android/.tempfold");
        tempFolder.mkdirs();
        String command = "";
        command = String.format("7z x '%s' '-o%s' -aoa", FaceState.archivePath, tempFolder.getPath());

        // The extraction runs on the background scheduler, and its result is delivered to
        // ExtractSubscriber on the main-thread scheduler. Each plugin hook, when set, is called
        // with its scheduler first.
        ExtractArchiveTask s = new ExtractArchiveTask(Face_new_CreateActivity.this, command);
        Objects.requireNonNull(s, "source is null");
        AsyncSource source = PluginHooks.onAssembly(new CallableSource(s));
        TaskScheduler background = SchedulerPool.background;
        SchedulerHook subscribeHook = PluginHooks.subscribeSchedulerHook;
        if (subscribeHook != null) {
            PluginHooks.applySubscribeHook(subscribeHook, background);
        }
        AsyncSource subscribed = source.subscribeOn(background);
        TaskScheduler mainThread = UiSchedulers.mainThread;
        // A missing main-thread scheduler fails here, before anything is subscribed.
        if (mainThread == null) {
            throw new NullPointerException("scheduler == null");
        }
        SchedulerHook observeHook = PluginHooks.observeSchedulerHook;
        if (observeHook != null) {
            PluginHooks.applyObserveHook(observeHook, mainThread);
        }
        subscribed.observeOn(mainThread).subscribe(new ExtractSubscriber(Face_new_CreateActivity.this));
        findViewById(R.id.imgFb).setOnClickListener(this);
        findViewById(R.id.imgWhatsapp).setOnClickListener(this);
        findViewById(R.id.imgInsta).setOnClickListener(this);
        findViewById(R.id.imgShareAll).setOnClickListener(this);
        LinearLayout bannerAdlayout = findViewById(R.id.llBanner);

        AdUtil.loadBanner(this, bannerAdlayout);
    }

    /**
     * Reads the style from infor.txt, sizes the preview, then either hands off to VideoMergeTask
     * or builds the filter script inline and starts FFmpeg. Style 3 returns after sizing, style 2
     * only shows a toast, and any other style shows a toast and finishes.
     */
    public void createVideo() {
        workPath = FaceState.styleRoot + "/" + FaceState.styleRoot;
        //Load info file
        String path = PathUtils.resolveDir(workPath);
        String inforPhoto = FileUtils.readText(path + "/infor.txt");
        float ratio = 1;

        String pathF = path + "/infor.txt";
        String style = "1";
        try {
            String inforPhoto2 = FileUtils.readText(pathF);
            String[] lines = inforPhoto2.split("\n");
            for (int i = 0; i < lines.length; i++) {
                String line = lines[i];
                // A line holding type_create sets the style from its second field. Without such a
                // line, or if reading fails, style stays 1.
                if (line.contains("type_create")) {
                    style = line.split(" ")[1];
                    break;
                }
            }
        } catch (Exception e) {
            style = "1";
        }
        inforPhoto = FileUtils.readText(path + "/infor.txt");

        try {
            //Get ratio
            if (style.equals("1") && inforPhoto != null) {
                String[] lines = inforPhoto.split("\n");
                // Aspect ratio is width over height, first from the last line's "WxH" and then
                // from the "size_video" line. If that line is missing, videoSize stays null, the
                // split throws and ratio falls back to 1.
                String[] ratios = lines[lines.length - 1].split(" ")[0].split("x");
                // The last line's field 0 gives a first ratio, for example 720x1280 gives 0.5625,
                // before the size_video line overrides it.
                ratio = Float.parseFloat(ratios[0]) / Float.parseFloat(ratios[1]);
                if (!style.equals("2")) {
                    String pathR = path + "/infor.txt";
                    String videoSize = null;

                    try {
                        String inforPhoto1 = FileUtils.readText(pathR);
                        String[] sizeLines = inforPhoto1.split("\n");
                        for (int i = 0; i < sizeLines.length; i++) {
                            String line = sizeLines[i];
                            if (line.contains("size_video")) {
                                videoSize = line.split(" ")[1];
                                break;
                            }
                        }
                    } catch (Exception e) {
                        videoSize = null;
                    }


                    String[] sizes = videoSize.split("x");
                    ratio = Float.parseFloat(sizes[0]) / Float.parseFloat(sizes[1]);
                }
            }
        } catch (Exception e) {
            ratio = 1;
        }
        // For example, screenShort 1080 and ratio 16/9 give 607 px. A ratio below 1 sets the
        // height to screenShort instead.
        videoHeight = (int) (screenShort / ratio);
        if (ratio < 1) {
            videoHeight = screenShort;
        }

        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the video hides the overlay layout, if one exists, and stops its
                // animation.
                if (overlayLayout != null) {
                    overlayLayout.setVisibility(View.INVISIBLE);
                    overlayLayout.clearAnimation();
                }
            }
        });


        //Create video
        if (style.equals("3"))
            return;
        if (style.equals("1")) {
            ArrayList<String[]> commandList = new ArrayList<>();
            String mainPath = PathUtils.resolveDir(workPath);
            // A missing infor.txt means the style's files are unusable, so the directory is
            // deleted and the screen closes.
            if ((inforPhoto = FileUtils.readText(mainPath + "/infor.txt")) == null) {
                FileUtils.deleteFile(new File(mainPath));
                Toast.makeText(this, "Can't load video. Download again", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                String[] lines = inforPhoto.split("\n");
                String themeVideoPath = FileNameBuilder.concat(mainPath, "/theme.mp4");
                String styleName = new File(mainPath).getName();
                // Falls back to the default face when no selected face exists on disk.
                if (FaceState.selectedFacePath == null || !FileUtils.exists(FaceState.selectedFacePath)) {
                    FaceState.selectedFacePath = FaceState.defaultFacePath;
                    Log.d("qpqpqpqpqaaaa", FaceState.selectedFacePath);
                }

                String overlayPhotoPath = applyFaceOverlay(FaceState.defaultFacePath, styleName);
                FaceState.selectedFacePath = overlayPhotoPath;
                if (FaceState.selectedFacePath == null) {
                    FaceState.lastError = "";
                    if (FileUtils.exists(FaceState.selectedFacePath)) {
                        overlayPhotoPath = FaceState.selectedFacePath;
                    } else {
                        overlayPhotoPath = FaceState.fallbackFacePath;
                        FaceState.selectedFacePath = overlayPhotoPath;
                    }
                }
                if (overlayPhotoPath == null) {
                    Toast.makeText(this, "Can't use this face, Please choice again!", Toast.LENGTH_SHORT).show();
                } else {
                    String photoName = new File(overlayPhotoPath).getName();
                    photoName = photoName.replace(".png", "_");
                    // The millisecond timestamp gives each run its own output name under
                    // output_temp.
                    String time = "vid_" + System.currentTimeMillis() + "_";
                    outputVideoPath = FileNameBuilder.appendAll(new StringBuilder().append(PathUtils.rootPath + "/output_temp").append("/").append(time), styleName, ".mp4");
                    if (FileUtils.exists(outputVideoPath)) {
                        File deletedFile = new File(outputVideoPath);
                        deletedFile.delete();
                    }

                    LinearLayout.LayoutParams paramsLoading = new LinearLayout.LayoutParams((int) (screenShort * 0.2), (int) (screenShort * 0.2));
                    paramsLoading.gravity = Gravity.CENTER;
                    paramsLoading.topMargin = (int) (screenLong * 0.02);
                    LinearLayout.LayoutParams paramsOverlay = new LinearLayout.LayoutParams((int) (screenShort * 0.8), (int) (videoHeight * 0.7));
                    paramsOverlay.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

                    // Set before any FFmpeg work so onDestroy can delete a half-written output if
                    // the screen closes mid-encode.
                    FaceState.isProcessing = true;

                    try {
                        String frameRate = lines[lines.length - 1].split(" ")[6];
                        String[] firstLineFields = lines[0].split(" ");
                        String commandBuild = "-i " + themeVideoPath + " -r " + frameRate;
                        // Only the first face line is checked. If it has five fields or fewer, the
                        // work goes to VideoMergeTask, which reads field 3 as a percent and may
                        // add rotation.
                        if (firstLineFields.length <= 5) {
                            VideoMergeTask t = new VideoMergeTask(themeVideoPath);
                            t.execute();
                            return;
                        }
                        //Add face photo to command
                        commandBuild += " -i " + overlayPhotoPath + " -filter_complex_script ";
                        //Get frame size and default face size
                        String sizeFrame = lines[lines.length - 1].split(" ")[0] + "";
                        float sizeImage = Float.parseFloat(lines[lines.length - 1].split(" ")[1]) * 640 / 100f;
                        String commandTemp = "nullsrc=size=" + sizeFrame + "[base];";
                        commandTemp += "[0:v]scale=" + sizeFrame + "[upper0];";
                        ArrayList<Float> listSize = new ArrayList<>();
                        for (int i = 0; i < lines.length - 1; i++) {
                            float size = 0;
                            String[] sizeInfo = lines[i].split(" ");
                            if (sizeInfo.length > 3) {
                                // Here a non-zero field 3 is used as a pixel size as it stands,
                                // not as a percent of 640 as in VideoMergeTask.
                                size = Float.parseFloat(sizeInfo[3]);
                                // As in VideoMergeTask, a size of 0 means the default face size,
                                // so every line gets an [upperN] and listSize stays aligned with
                                // i.
                                if (size == 0) size = sizeImage;
                                commandTemp += "[1:v]scale=" + size + ":" + size + "[upper" + (i + 1) + "];";
                            } else {
                                size = sizeImage;
                                commandTemp += "[1:v]scale=" + size + ":" + size + "[upper" + (i + 1) + "];";
                            }
                            listSize.add(size);
                        }

                        //Build overlay filter map
                        commandTemp += "[base][upper0]overlay=shortest=1:x=0:y=0";
                        for (int i = 0; i < lines.length - 1; i++) {
                            String infor = lines[i];
                            float time1 = (Float.parseFloat(infor.split(" ")[0])) / Integer.parseInt(frameRate);
                            float time2 = (Float.parseFloat(infor.split(" ")[0])) / Integer.parseInt(frameRate);
                            if (i + 1 < lines.length - 1 && (Integer.parseInt(lines[i + 1].split(" ")[0]) == Integer.parseInt(infor.split(" ")[0]) + 1)) {
                                time2 = (Float.parseFloat(lines[i + 1].split(" ")[0])) / Integer.parseInt(frameRate);
                            }
                            String[] data = infor.split(" ");
                            float x = Float.parseFloat(data[1]);
                            float y = Float.parseFloat(data[2]);

                            float sizePerson = listSize.get(i) / 2;

                            String overlayX = x - sizePerson + "";
                            String overlayY = y - sizePerson + "";

                            commandTemp += "[tmp" + i + "];[tmp" + i + "][upper" + (i + 1) + "]overlay=shortest=0:enable='between=(t," + time1 + "," + time2 + ")':x=" + overlayX + ":y=" + overlayY;
                        }

                        FileUtils.writeText(commandTemp, PathUtils.getCmdDir(), "cmd.txt");
                        //Execute main ffmpeg
                        commandBuild += PathUtils.getCmdDir() + "/cmd.txt";
                        // -c:a copy keeps the theme's audio without re-encoding, and the ultrafast
                        // preset with crf 20 favours encode speed over file size.
                        commandBuild += " -crf 20 -tune zerolatency -c:a copy -threads 8 -preset ultrafast " + outputVideoPath;
                        commandList.add(commandBuild.split(" "));

                        runFfmpegCommands(0, commandList, outputVideoPath);
                    } catch (Exception e) {
                        // Any parse or index failure while building the command lands here with a
                        // toast, and no FFmpeg run is started.
                        Toast.makeText(this, "Can't download", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (style.equals("2")) {
            // Style 2 leaves the screen open, while any unknown style also closes it.
            Toast.makeText(this, "Can not download video...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Can not download video...", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("BackGround", "OnResume");
        initVideoTab();
        // Starts the poller that runs tasks queued by FFmpeg callbacks.
        mainHandler.postDelayed(taskPoller,250);
    }

    public void initVideoTab() {
        Log.d("BackGround", "Video Tab Activated");
        setupStatistics();
    }

    @Override
    public void onBackPressed() {
        // Back always leads to the drawer screen rather than the previous activity.
        startActivity(new Intent(this, YL_MbitDrawerActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        Uri uri = null;
        switch (v.getId()) {
            case R.id.imgFb:
                shareToApp("com.facebook.katana", "Facebook");
                break;
            case R.id.imgShareAll:
            // Both share buttons open the system chooser with no target package, unlike the three
            // buttons that go through shareToApp.
            case R.id.imgShare:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(Face_new_CreateActivity.this, getPackageName() + ".fileprovider", videoFile);
                } else {
                    uri = Uri.fromFile(videoFile);
                }

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("video/mp4");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.putExtra(Intent.EXTRA_TEXT, "Magic video status : " + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, "Share Video"));
                break;
            case R.id.imgWhatsapp:
                shareToApp("com.whatsapp", "Whatsapp");
                break;
            case R.id.imgInsta:
                shareToApp("com.instagram.android", "Instagram");
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // outputVideoPath is still null if createVideo never set it. new File(null) then
            // throws, and the catch below swallows it.
            if (FaceState.isProcessing) {
                FaceState.isProcessing = false;
                FileUtils.deleteFile(new File(outputVideoPath));
            }
        } catch (Exception ignored) {

        }

        super.onDestroy();
    }
}
