/*
 * Screen for trying out skin loading: the first button has the presenter download an archive into
 * the skin directory, and the second initializes the skin utility singleton with the application.
 * Two private helpers work on the same skin directory, one copying a bundled zip asset there and
 * unpacking it, the other extracting a single image from that zip. The presenter is created in
 * onCreate and, in this class, is called only by the first button.
 */
package com.syvero.skin;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.skin.contract.SkinContract;
import com.syvero.skin.presenter.SkinPresenter;
import com.syvero.skin.utils.SkinFileUtils;
import com.syvero.skin.utils.SkinUtils;
import com.syvero.skin.utils.ZipUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SkinTestActivity extends AppCompatActivity implements SkinContract.View {

    private SkinPresenter presenter;

    private TextView btn1, btn2;
    private List<ImageView> imgs = new ArrayList<>();
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8;

    /**
     * Ten drawable ids arranged as five pairs, each a blue and a gray variant of the same base
     * name.
     */
    private final int[] DRAWABLE_RES = {
            R.drawable.main_app_notification_blue,
            R.drawable.main_app_notification_gray,
            R.drawable.main_app_affair_blue,
            R.drawable.main_app_affair_gray,
            R.drawable.main_app_serve_blue,
            R.drawable.main_app_serve_gray,
            R.drawable.main_app_social_blue,
            R.drawable.main_app_social_gray,
            R.drawable.main_app_my_blue,
            R.drawable.main_app_my_gray
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_skin_test);

        // Created with this activity as its view before any listener that calls into it is
        // attached.
        presenter = new SkinPresenter(this);


        btn1 = (TextView) findViewById(R.id.btn_button1);
        btn2 = (TextView) findViewById(R.id.btn_button2);

        iv1 = (ImageView) findViewById(R.id.iv_1);
        iv2 = (ImageView) findViewById(R.id.iv_2);
        iv3 = (ImageView) findViewById(R.id.iv_3);
        iv4 = (ImageView) findViewById(R.id.iv_4);
        iv5 = (ImageView) findViewById(R.id.iv_5);
        iv6 = (ImageView) findViewById(R.id.iv_6);
        iv7 = (ImageView) findViewById(R.id.iv_7);
        iv8 = (ImageView) findViewById(R.id.iv_8);

        // Added in order, so index 0 is iv1 and index 7 is iv8.
        imgs.add(iv1);
        imgs.add(iv2);
        imgs.add(iv3);
        imgs.add(iv4);
        imgs.add(iv5);
        imgs.add(iv6);
        imgs.add(iv7);
        imgs.add(iv8);



        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String url = "http://files.example/f/jXpycjzi7IuaXymlk6-PvJVG06PDm165AXFRME3P1Lgvy.apk";
                String dir = SkinFileUtils.getSkinDir(SkinTestActivity.this);
                String format = ".zip";

                // The presenter receives the address, the skin directory and the .zip extension as
                // separate arguments and performs the download itself.
                presenter.downLoadZip(url, dir, format);
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the application, not this activity, to the singleton.
                SkinUtils.getInstance().init(getApplication());
            }
        });

    }

    private void gitZipFromAssets() {

        try {
            InputStream is = this.getAssets().open("SkinResource.zip");

            // Also stores the skin directory in the dir field, which is used both for writing the
            // archive and as the unzip destination.
            dir = SkinFileUtils.getSkinDir(this);

            File aimFile = new File(dir, "SkinResource.zip");

            OutputStream out = new FileOutputStream(aimFile);

            byte[] buffer = new byte[1024];
            int len;

            // read returns -1 at end of stream; only len bytes are written because the last read
            // may fill the buffer partially.
            while ((len = (is.read(buffer))) != -1) {
                out.write(buffer, 0, len);
            }

            out.close();
            is.close();

            File destinationDir = new File(dir);

            // Unpacks the copied archive with the destination set to that same skin directory.
            ZipUtil.unZip(aimFile.getAbsolutePath(), destinationDir);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void unzipBackgroundPng(String dir) throws IOException {

        // The 1001 subdirectory of dir must already exist, because FileOutputStream does not
        // create parent directories.
        File aimFile = new File(dir + File.separator + "1001/", "1001_2@3x.png");


        ZipFile zipFile = new ZipFile(new File(dir, "SkinResource.zip"));
        // The entry name is built from dir plus the inner path, so the lookup matches only an
        // entry stored under that full path.
        ZipEntry entry = zipFile.getEntry(dir + File.separator + "1001/1001_2@3x.png");

        InputStream in = zipFile.getInputStream(entry);

        OutputStream out = new FileOutputStream(aimFile);

        byte[] buffer = new byte[1024];
        int len;

        while ((len = (in.read(buffer))) != -1) {
            out.write(buffer, 0, len);
        }

        out.close();
        in.close();
    }

    /**
     * Assigned by gitZipFromAssets and null until that method runs.
     */
    private String dir;

    @Override
    public void setPresenter(SkinContract.Presenter presenter) {

    }

    public Context getContext() {
        return null;
    }
}
