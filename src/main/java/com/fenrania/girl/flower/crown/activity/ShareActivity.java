package com.fenrania.girl.flower.crown.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenrania.girl.flower.crown.R;

import java.io.File;

/** Shows the picture that MainActivity saved ("ImageUri", its path) and shares it. */
public class ShareActivity extends AppCompatActivity {
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share);
        File imageFile = new File(getIntent().getStringExtra("ImageUri"));
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        findViewById(R.id.btn_share).setOnClickListener(view -> {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", imageFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share image"));
        });
    }
}
