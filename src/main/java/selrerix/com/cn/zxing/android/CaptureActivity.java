/*
 * Runs a portrait QR scanner. openCamera is called from onResume, surfaceCreated and the
 * permission answer. It returns early until the preview surface exists, CAMERA is granted and no
 * camera is held. onPause and surfaceDestroyed release the camera. Every preview frame goes to
 * decode, and the first one that yields a QR result ends the activity with it.
 */
package selrerix.com.cn.zxing.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import selrerix.com.cn.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.List;

/**
 * 扫二维码: 解码相机预览的每一帧, 认出后以 RESULT_OK 返回, 结果放在 codedContent (文字) 和
 * codedBitmap (那一帧的缩略图) 里.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final QRCodeReader reader = new QRCodeReader();
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; setPreviewDisplay in openCamera
     * needs it.
     */
    private SurfaceHolder holder;
    /**
     * Null whenever no camera is held, which keeps openCamera from opening twice and closeCamera
     * from releasing twice.
     */
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.capture_activity);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
        // The request code 1 is not checked in the answer.
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults array, as from a cancelled request, counts as a refusal and closes
        // the scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "没有相机权限，无法扫码", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface is not created yet, this returns early and surfaceCreated opens the
        // camera later.
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before closing, so a later onResume cannot open the camera on a destroyed
        // surface.
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null || holder == null
                || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Rotates only the on-screen preview; the bytes given to onPreviewFrame keep the
            // sensor orientation and are decoded unrotated.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(this, "打开相机失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches
            // onPreviewFrame for a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        decode(data, size.width, size.height);
    }

    /**
     * 解码一帧 NV21 预览图; 认不出时什么也不做, 等下一帧.
     */
    public void decode(byte[] data, int width, int height) {
        // After a result has called finish, frames still queued return here instead of setting a
        // second result.
        if (isFinishing()) {
            return;
        }
        // The crop is the whole frame, unmirrored; the source reads the NV21 luminance plane at
        // the start of data.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            Bitmap frame = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                    source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            Intent intent = new Intent();
            intent.putExtra("codedContent", result.getText());
            // Scales to 240 px wide, keeping the frame's ratio by integer division: a 1280x720
            // frame gives 240*720/1280 = 135 px high.
            intent.putExtra("codedBitmap", Bitmap.createScaledBitmap(frame, 240, 240 * height / width, true));
            setResult(RESULT_OK, intent);
            finish();
        } catch (ReaderException e) {
            // 这一帧里没有认出二维码
        } finally {
            // Runs after every attempt, found or not, so no reader state carries from one frame to
            // the next.
            reader.reset();
        }
    }
}
