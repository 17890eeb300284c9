/*
 * An Android screen that lets the user pick one image, either from the device gallery or from a
 * new camera photo, and return it to the activity that started it. onCreate chooses a layout and
 * checks permissions. Once they are granted, init creates the lists and the done button,
 * loadGalleryImages fills imageItems from MediaStore, setupImageAdapter puts camera and gallery
 * tiles at indexes 0 and 1, and setupSelectedList binds selectedItems. Camera (request 1) and
 * picker (request 2) results come back through onActivityResult into addImage or selectImage.
 * These insert the image at index 2 and make it the only selected item.
 */
package torvonex.me.activity.view;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;

import helper.design.views.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.core.common.DeviceInfo;
import app.core.network.ApiConfig;
import app.core.ui.images.adapter.ImageAdapter;
import app.core.ui.images.adapter.SelectedImageAdapter;
import app.core.ui.images.model.ImageItem;
import app.core.util.BaseActivity;
import app.core.util.DeviceUtils;
import app.core.util.ErrorLog;

import torvonex.me.R;

public class ImagesActivity extends BaseActivity {
    public RecyclerView recyclerView, selectedRecyclerView;
    public ImageAdapter imageAdapter;
    public SelectedImageAdapter selectedAdapter;
    /**
     * imageItems holds the two action tiles first and image paths after them. selectedItems never
     * holds more than one item, because every path that adds to it clears it first.
     */
    public ArrayList<ImageItem> imageItems, selectedItems;
    public LinearLayout doneLayout;
    public Context context;
    /**
     * This is static, so it outlives the finished activity. onCreate resets it, and the done
     * button sets it from the selected adapter's bitmap.
     */
    public static Bitmap selectedBitmap = null;
    /**
     * iconResIds and titles are parallel arrays, where index i describes tile i. They must have
     * equal length because setupImageAdapter loops over iconResIds.length and reads titles[i].
     */
    public int[] iconResIds = {
            R.drawable.ic_camera,
            R.drawable.ic_gallery,
    };
    public String[] titles = {
            "دوربین",
            "گالری",
    };
    /**
     * Only the DATA column, a file path, is read, both for the whole gallery and for a single
     * picked URI.
     */
    public String[] projection = new String[]{MediaStore.Images.Media.DATA};
    /**
     * createImageFile sets this before the camera starts, onActivityResult reads it for request 1,
     * and it is saved across recreation.
     */
    public String currentPhotoPath;
    /**
     * A numeric tag placed at the start of each error log line.
     */
    public int logId = 100010132;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Arrow cases do not fall through, so each request code runs only its own branch.
        switch (requestCode) {
            // Code 100 comes from checkStoragePermissions. The list needs only the read permission,
            // whatever the other results; the camera is asked for again when its tile is tapped.
            case 100 -> {
                if (grantResults.length > 0 && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    init();
                    loadGalleryImages();
                    setupImageAdapter();
                    setupSelectedList();
                }
            }
            // Code 1 comes from requestCameraPermission, which asks only for CAMERA, so
            // grantResults[0] is the camera result.
            case 1 -> {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    dispatchTakePictureIntent();
                }
            }
        }
    }

    /**
     * This must run before loadGalleryImages and setupImageAdapter, because it creates the lists
     * they fill. Each call replaces both lists with empty ones.
     */
    public void init() {
        try {
            recyclerView = findViewById(R.id.recycler_view);
            selectedRecyclerView = findViewById(R.id.selected_recycler_view);
            doneLayout = findViewById(R.id.llDone);
            selectedItems = new ArrayList<>();
            imageItems = new ArrayList<>();

            ViewHelper.setupViews(context, doneLayout, null);

            // The done button returns only when the selected adapter holds a bitmap. Otherwise it
            // shows a toast and the screen stays open.
            doneLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ArrayList<ImageItem> selected = new ArrayList<>();
                        for (int i = 0; i < selectedItems.size(); i++) {
                            selected.add(selectedItems.get(i));
                        }

                        if (selectedAdapter.bitmap != null) {
                            selectedBitmap = selectedAdapter.bitmap;
                            Intent returnIntent = new Intent();
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();

                            returnIntent.putExtra("byteArray", stream.toByteArray());
                            // This passes the path of the first selected item. If selectedItems is
                            // empty, get(0) throws, and the catch below swallows it without
                            // finishing.
                            returnIntent.putExtra("byteArraystr", selected.get(0).getImage());
                            setResult(RESULT_OK, returnIntent);
                            finish();

                        } else {
                            Toast.makeText(context,"" + context.getString(R.string.notImageSelected), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            // Log the error
            String message = e.getMessage();
            // Any failure while building the log is ignored, so the error handler itself never
            // throws out of init.
            try {
                String log = "class:" + logId + " || function:init: ||msg:" + message;
                ErrorLog.getInstance().log(log);
                // ANDROID_ID is the per-device identifier from the secure settings table.
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
                String url = ApiConfig.baseUrl;
                HashMap<String, String> params = new HashMap<>();
                params.put("device", DeviceInfo.getDeviceName());
                params.put("device_id", deviceId);
                // When no token is stored, the literal "token" is put instead, so the key is never
                // missing.
                if (token != null) {
                    params.put("token", token);
                } else {
                    params.put("token", "token");
                }
                params.put("log", log + "||Version:1.7 || device:" + DeviceInfo.getDeviceName() + "|| token:");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Device types 0 and 1 use activity_images, and any other value uses activity_images_tab.
        if (DeviceUtils.getDeviceType(this) == 0 || DeviceUtils.getDeviceType(context) == 1) {
            setContentView(R.layout.activity_images);
        } else {
            setContentView(R.layout.activity_images_tab);
        }

        // Cleared here so that a bitmap left by an earlier run of this screen is not taken as the
        // new choice.
        selectedBitmap = null;
        // A photo being taken when the process was killed is still added once its result comes.
        if (savedInstanceState != null) currentPhotoPath = savedInstanceState.getString("currentPhotoPath");

        try {
            // If any permission is missing, checkStoragePermissions requests it and returns false.
            // Setup then runs later from the code 100 branch of onRequestPermissionsResult.
            if (checkStoragePermissions()) {
                init();
                loadGalleryImages();
                setupImageAdapter();
                setupSelectedList();
            }
        } catch (Exception e) {
            // Log the error
            String message = e.getMessage();
            try {
                String log = "class:" + logId + " || function:onCreate: ||msg:" + message;
                ErrorLog.getInstance().log(log);
                String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = context.getSharedPreferences("application", Context.MODE_PRIVATE).getString("token", null);
                String url = ApiConfig.baseUrl;
                HashMap<String, String> params = new HashMap<>();
                params.put("device", DeviceInfo.getDeviceName());
                params.put("device_id", deviceId);
                if (token != null) {
                    params.put("token", token);
                } else {
                    params.put("token", "token");
                }
                params.put("log", log + "||Version:1.7 || device:" + DeviceInfo.getDeviceName() + "|| token:");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the target file path if the activity is destroyed while the camera app is in
        // front.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. A cancelled camera or picker leaves both lists
        // unchanged.
        if (resultCode == RESULT_OK) {

            // Request 200 goes through CropImage's pick helper. If reading that URI needs storage
            // permission, permission is requested with code 201 and the image is not added yet.
            if (requestCode == 200 && resultCode == RESULT_OK) {
                Uri uri = CropImage.getPickImageResultUri(ImagesActivity.this, data);

                if (CropImage.isReadExternalStoragePermissionsRequired(this, uri)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
                } else {
                    addImagesFromUri(uri);
                }
            }

            // The camera wrote into the file passed as EXTRA_OUTPUT, so the saved path is used
            // instead of data, which can be null here.
            if (requestCode == 1) {
                addImage(currentPhotoPath);
            } else if (requestCode == 2) {
                // A multiple pick arrives as ClipData. Each URI is inserted at index 2, so the
                // images appear after the tiles in reverse order, and the last one processed ends
                // up selected.
                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();

                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        Uri imageUri = clipData.getItemAt(i).getUri();
                        addImagesFromUri(imageUri);
                    }
                } else if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    addImagesFromUri(imageUri);
                }
            }
        }
    }

    /**
     * This queries the DATA column of the given URI. For each row, a null path falls back to the
     * URI string, so content URIs without a file path are still added. A null cursor or a cursor
     * with no rows adds nothing.
     */
    public void addImagesFromUri(Uri imageUri) {
        Cursor cursor = getContentResolver().query(imageUri, projection,
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String imagePath = cursor.getString(columnIndex);

                if (imagePath != null) {
                    selectImage(imagePath);
                } else {
                    String path = String.valueOf(imageUri);
                    selectImage(path);
                }
            }
            cursor.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * This collects whichever of CAMERA, WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are
     * missing and requests them under code 100. It returns true only if all three were granted
     * when called. For example, if only CAMERA is missing, the request holds just CAMERA and the
     * method returns false.
     */
    public boolean checkStoragePermissions() {
        boolean result = false;

        ArrayList<String> list = new ArrayList<>();

        boolean cameraPermission = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
            cameraPermission = false;
        }

        boolean storagePermission = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            storagePermission = false;
        }

        boolean readStoragePermission = true;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            readStoragePermission = false;
        }

        String[] permissions = list.toArray(new String[list.size()]);

        if (list.size() > 0) {
            ActivityCompat.requestPermissions(ImagesActivity.this, permissions, 100);
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ImagesActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }

        if (cameraPermission && storagePermission && readStoragePermission) {
            result = true;
        }

        return result;
    }

    public void setupImageAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(ImagesActivity.this, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ImageAdapter(getApplicationContext(), imageItems);
        recyclerView.setAdapter(imageAdapter);
        // Position 0 is the camera tile and position 1 opens a picker that allows several images.
        // Any other position makes that image the sole selection.
        imageAdapter.onItemClickListener = (position, view) -> {
            if (position == 0) {
                if (requestCameraPermission(ImagesActivity.this)) {
                    dispatchTakePictureIntent();
                }
            } else if (position == 1) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Request code 2 routes the picked URIs to the ClipData or getData branch of
                // onActivityResult.
                this.startActivityForResult(intent, 2);
            } else {
                try {
                    selectedItems.clear();
                    selectedItems.add(imageItems.get(position));
                    selectedAdapter.notifyDataSetChanged();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };

        // This runs after loadGalleryImages, so the tiles are inserted in front and gallery images
        // begin at index 2. That is why addImage inserts at 2.
        for (int i = 0; i < iconResIds.length; i++) {
            ImageItem image = new ImageItem();
            image.setResImg(iconResIds[i]);
            image.setTitle(titles[i]);
            imageItems.add(i, image);
        }

        imageAdapter.notifyDataSetChanged();
    }

    public void setupSelectedList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ImagesActivity.this, RecyclerView.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        selectedAdapter = new SelectedImageAdapter(ImagesActivity.this, selectedItems);
        selectedRecyclerView.setAdapter(selectedAdapter);
    }

    /**
     * This clears the list and adds the path of every external MediaStore image, in the provider's
     * default order. Tiles are not included here.
     */
    public void loadGalleryImages() {
        imageItems.clear();

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);

        while (cursor.moveToNext()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imagePath = cursor.getString(columnIndex);

            ImageItem image = new ImageItem();
            image.setImage(imagePath);
            imageItems.add(image);
        }

        cursor.close();
    }

    /**
     * The new item goes right after the two tiles, is marked selected, and replaces the current
     * selection. Both adapters are refreshed. The method needs setupImageAdapter and
     * setupSelectedList to have run first, because imageItems must already hold at least two items
     * and selectedAdapter must exist.
     */
    public void addImage(String path) {
        ImageItem item = new ImageItem();
        item.setImage(path);
        item.setSelected(true);
        imageItems.add(2, item);
        selectedItems.clear();
        selectedItems.add(0, item);
        selectedAdapter.notifyDataSetChanged();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Entries whose path matches ignoring case are removed before addImage, so the same picture is
     * not listed twice once it moves to index 2.
     */
    public void selectImage(String path) {
        if (!selectedItems.contains(path)) {
            for (int i = 0; i < imageItems.size(); i++) {
                if (imageItems.get(i).getImage() != null && imageItems.get(i).getImage().equalsIgnoreCase(path)) {
                    imageItems.remove(i);
                }
            }

            addImage(path);
        }
    }

    /**
     * Returns true when CAMERA is already granted. Otherwise it requests CAMERA under code 1 and
     * returns false, and the capture then starts from onRequestPermissionsResult.
     */
    public static boolean requestCameraPermission(ImagesActivity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 1);
            return false;
        }
        return true;
    }

    /**
     * The file goes in the app-specific external Pictures directory. Its prefix is "jpg" plus a
     * yyyyMMdd_HHmmss timestamp and "_", and createTempFile appends a unique part before ".jpg".
     * As a side effect it sets currentPhotoPath, which onActivityResult relies on.
     */
    public final File createImageFile() throws IOException {
        String imageFileName = "jpg" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * This creates the target file, shares it through FileProvider as a content URI and starts
     * request 1. If that throws, it tries once more with a new file, but only if some app resolves
     * the capture intent. Any failure in either attempt leaves the screen unchanged.
     */
    public final void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (Exception ex) {
        }

        try {
            if (photoFile != null) {
                // FileProvider throws unless "torvonex.me" matches a provider authority declared
                // for the app.
                Uri photoURI = FileProvider.getUriForFile(this, "torvonex.me", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, 1);
            }

        } catch (Exception e) {
            // Fallback attempt. Without an app that handles ACTION_IMAGE_CAPTURE, nothing is
            // started.
            try {
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

                    // Create the File where the photo should go
                    photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (Exception ex) {
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        Uri photoURI = FileProvider.getUriForFile(this, "torvonex.me", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(takePictureIntent, 1);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}
