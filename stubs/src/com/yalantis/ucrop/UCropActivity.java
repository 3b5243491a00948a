// Stand-in for UCropActivity of the uCrop fork: shows the picture (loaded through the
// UCropImageEngine, else decoded here) under a toolbar in the Options' colours; its "✓" crops
// the centred largest area of the Options' aspect ratio, writes it to the destination (JPEG, or
// PNG for a .png name) and returns it as uCrop does (EXTRA_OUTPUT_URI, size, offset, ratio).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap picture;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle o = getIntent().getExtras();
        Uri input = o.getParcelable(UCrop.EXTRA_INPUT_URI);
        output = o.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        int widget = o.getInt("toolbarWidgetColor", Color.WHITE);
        getWindow().setStatusBarColor(o.getInt("statusBarColor", Color.BLACK));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(o.getInt("toolbarColor", Color.BLACK));
        TextView title = text("裁剪", widget);
        bar.addView(title, new LinearLayout.LayoutParams(0, -1, 1));
        TextView done = text("✓", widget);
        done.setOnClickListener(v -> crop());
        bar.addView(done, new LinearLayout.LayoutParams(-2, -1));
        final ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(-1, (int) (56 * getResources().getDisplayMetrics().density)));
        root.addView(image, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);

        int max = Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
        UCropImageEngine.OnCallbackListener<Bitmap> shown = bitmap -> {
            picture = bitmap;
            image.setImageBitmap(bitmap);
        };
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, max, max, shown);
        } else {
            try (InputStream in = "file".equals(input.getScheme())
                    ? new FileInputStream(input.getPath()) : getContentResolver().openInputStream(input)) {
                // Unlike uCrop, which returns RESULT_ERROR as soon as a picture fails to load,
                // here an undecodable picture leaves the screen empty and the error comes only
                // when ✓ is tapped.
                shown.onCall(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                fail(e);
            }
        }
    }

    private TextView text(String s, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(18);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setPadding(40, 0, 40, 0);
        return t;
    }

    private void crop() {
        if (picture == null) {
            fail(new IOException("the picture could not be loaded"));
            return;
        }
        Bundle o = getIntent().getExtras();
        int w = picture.getWidth(), h = picture.getHeight();
        float x = o.getFloat("aspectRatioX"), y = o.getFloat("aspectRatioY");
        float ratio = x > 0 && y > 0 ? x / y : (float) w / h;
        int cw = Math.min(w, Math.round(h * ratio)), ch = Math.min(h, Math.round(cw / ratio));
        int left = (w - cw) / 2, top = (h - ch) / 2;
        Bitmap cropped = Bitmap.createBitmap(picture, left, top, cw, ch);
        // Unlike uCrop, which takes the format from its compression-format option (JPEG by
        // default) and the quality from its quality option, this stub picks the format from the
        // file name and always uses quality 90.
        boolean png = output.getPath() != null && output.getPath().endsWith(".png");
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cw).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, ch)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, left).putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, top));
        finish();
    }

    private void fail(Exception e) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        finish();
    }
}
