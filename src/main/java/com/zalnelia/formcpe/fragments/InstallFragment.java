/*
 * Lists every file in the ZalneLia folder on external storage as InstallFilesModel entries (name,
 * size in MB, path) shown in a RecyclerView. On API 22 and above, onCreateView asks for read
 * permission and loads at once only if it is already granted. onRequestPermissionsResult loads
 * after a grant, and onResume reloads on every resume. loadData clears installerList first, so
 * these repeated calls rebuild the list rather than append duplicates.
 */
package com.zalnelia.formcpe.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.adapters.AdapterMod;
import com.zalnelia.formcpe.models.InstallFilesModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstallFragment extends Fragment {

    RecyclerView modList;

    /**
     * Result of the latest folder listing; it is null when the folder cannot be read.
     */
    File[] filesArray;

    File[] filesCheck;

    List<InstallFilesModel> installerList = new ArrayList<>();

    private InstallFilesModel modelInstaller;

    private static final int REQUEST_PERMISSIONS_CALL = 1;
    /**
     * Page number taken from the arguments in onCreate.
     */
    private int mPage;

    public static InstallFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("ARG_PAGE", page);
        InstallFragment fragment = new InstallFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt("ARG_PAGE");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        modList = view.findViewById(R.id.modlist);

        // Below API 22 nothing is requested or loaded here; onResume still calls loadData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            int readPermissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

            if (readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        REQUEST_PERMISSIONS_CALL);
            } else {
                loadData();
            }

        }
        return view;
    }


    public void loadData() {

        installerList.clear();

        File folder = new File(Environment.getExternalStorageDirectory() + "/ZalneLia");
        boolean success = true;

        if (!folder.exists()) {
            // If the folder cannot be created, nothing is listed, drawn or announced.
            success = folder.mkdirs();
        }
        if (success) {
            filesArray = new File(Environment.getExternalStorageDirectory() + "/ZalneLia").listFiles();
            // listFiles() returns null when the folder can't be read
            if (filesArray != null) {
                for (int i = 0; i < filesArray.length; i++) {
                    // Bytes to megabytes: 3,145,728 bytes gives 3.0.
                    double size = filesArray[i].length() / 1024.0 / 1024.0;
                    modelInstaller = new InstallFilesModel(filesArray[i].getName(), size, filesArray[i].getPath());
                    installerList.add(modelInstaller);
                }
            }

            drawingDataList(installerList);
        }

    }

    private void drawingDataList(List<InstallFilesModel> modsList) {

        // An empty folder shows the internet_error toast instead of a list.
        if (modsList != null && modsList.size() > 0) {
            modList.setLayoutManager(new LinearLayoutManager(getContext()));
            modList.setAdapter(new AdapterMod(getContext(), modsList));
        } else {
            Toast.makeText(getContext(), getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {

        // Reacts only to this fragment's request code carrying exactly one result.
        if (requestCode == REQUEST_PERMISSIONS_CALL && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                filesArray = new File(Environment.getExternalStorageDirectory() + "/ZalneLia").listFiles();

                loadData();
            }
        }

    }

    @Override
    public void onResume() {
        // Runs before super.onResume, and on each resume, including before permission is granted;
        // a null listing then yields the empty-list toast.
        loadData();
        super.onResume();
    }
}
