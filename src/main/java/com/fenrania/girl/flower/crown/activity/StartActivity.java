package com.fenrania.girl.flower.crown.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: picks a photo and opens it in MainActivity. */
public class StartActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;
    public static final int EDIT_IMAGE = 2;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Button pickButton = new Button(this);
        pickButton.setText("Pick a photo");
        pickButton.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, PICK_IMAGE);
        });
        setContentView(pickButton);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            Intent editIntent = new Intent(this, MainActivity.class);
            editIntent.putExtra("image_uri", intent.getData().toString());
            startActivityForResult(editIntent, EDIT_IMAGE);
        } else if (requestCode == EDIT_IMAGE && resultCode == 1234) {
            Toast.makeText(this, "The image could not be opened", Toast.LENGTH_LONG).show();
        }
    }
}
