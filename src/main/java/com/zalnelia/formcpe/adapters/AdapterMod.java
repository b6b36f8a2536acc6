/*
 * Lists files to install and marks a row installed when its name is in a JSON list kept in the
 * "InstallMod" SharedPreferences under "installed". The install button picks an action from the
 * file extension. A zip is unzipped into games/com.mojang/behavior_packs on external storage, and
 * a progress dialog tracks the percent. An mcaddon or mcpack file is handed to another app through
 * an ACTION_VIEW intent with a FileProvider URI, and any other extension only shows a toast. After
 * a successful unzip or a started activity, the row switches to its installed button and the whole
 * installedNames list is saved back.
 */
package com.zalnelia.formcpe.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.interfaces.Constants;
import com.zalnelia.formcpe.models.InstallFilesModel;
import com.zalnelia.formcpe.untils.UtilsNative;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AdapterMod  extends RecyclerView.Adapter<AdapterMod.ViewHolder> implements Constants, View.OnClickListener {
  /**
   * Created lazily by loadingShow and set to null by loadingHide, so the next unzip builds a fresh
   * dialog.
   */
  public ProgressDialog mLoading;
  /**
   * The constructor replaces this with the stored list, which every later save then writes out in
   * full.
   */
  private List<String> installedNames = new ArrayList<>();

  private String dir_path = Environment.getExternalStorageDirectory().getAbsolutePath();
  private Context context;
  private List<InstallFilesModel> modInstall;
  private List<InstallFilesModel> modInstallSaver;
  private int displayHeight;

    public AdapterMod(Context context, List<InstallFilesModel> modInstall) {
      this.context = context;
      this.modInstall = modInstall;
      this.installedNames = loadSharedPreferencesLogList(context);
      this.displayHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public AdapterMod.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        if (viewType != VIEW_TYPE_NATIVE) {
          view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_install, viewGroup, false);
        } else {
          view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native, viewGroup, false);
        }
        return new ViewHolder(view);
    }

  public void loadingShow(int progress) {
    // создаем прогресс бар (загрузку)
    if(mLoading == null) {
      mLoading = new ProgressDialog(context);
      mLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      mLoading.setMax(100);
    }
    // Values of 0 or below only show the dialog, which is how onStart's -1 opens it. Because
    // setMax(100) is used, a percent goes in unchanged: 42 sets the bar to 42 and the message to
    // "42%".
    if(progress > 0){
      mLoading.setProgress(progress);
      mLoading.setMessage(String.valueOf(progress) + "%");
    }
    // Repeated onProgress calls reach this line while the dialog is up, so show runs only once.
    if(mLoading.isShowing()) return;
    mLoading.show();
  }
  public void loadingHide() {
    // скрываем загрузку
    if(mLoading != null && mLoading.isShowing()){
      mLoading.dismiss();
      mLoading = null;
    }
  }
public void toast(String msg) {
  Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
}

    public void onBindViewHolder(ViewHolder holder, int i) {

    // Each list entry gets one row and there are no ad rows, so the adapter position is used
    // directly as the list index.
    final int position = holder.getAdapterPosition();
        InstallFilesModel item = modInstall.get(position);
        if (item != null) {
          if (holder.title != null) holder.title.setText(item.getName());
          // Shows the first three characters of the size's plain decimal form, e.g. 2.4567 becomes
          // "2.4" and 0.0003 (not 3.0E-4) "0.0". The string must have at least three characters.
          if (holder.size != null) holder.size.setText(String.format(holder.itemView.getResources().getString(R.string.size), BigDecimal.valueOf(item.getSize()).toPlainString().substring(0,3)));
          // An item counts as installed when its name appears in the saved list. installedNames
          // starts as that whole list, so each save keeps the names of rows not bound yet.
          holder.install.setVisibility(View.VISIBLE);
          // Both buttons are reset first, so a recycled holder that last showed an installed row
          // starts out as not installed.
          holder.installed.setVisibility(View.GONE);
          // The stored list is read and parsed again for the loop bound and for every comparison.
          // Names must match exactly, case included.
          for(int s = 0; s < loadSharedPreferencesLogList(context).size(); s++){
            if(item.getName().equals(loadSharedPreferencesLogList(context).get(s))){
              holder.install.setVisibility(View.GONE);
              holder.installed.setVisibility(View.VISIBLE);
              // The contains check keeps installedNames from gaining a second copy of a name found
              // here.
              if (!installedNames.contains(item.getName())) installedNames.add(item.getName());
            }
          }

            if (holder.install != null) {
              holder.install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  String path = item.getPath();
                  // Takes the text after the last dot; a path with no dot gives the whole path,
                  // since lastIndexOf returns -1. The match is case-sensitive, so
                  // "a/b/pack.mcaddon" gives "mcaddon" but "PACK.ZIP" falls through to the toast.
                  String extension = path.substring(path.lastIndexOf(".") + 1, path.length());
                  if(extension.equals("zip")){

                    // The folder name keeps the extension, so "dl/pack.zip" unzips into
                    // ".../behavior_packs//pack.zip/".
                    String nameFile = path.substring(path.lastIndexOf("/") + 1, path.length());
                    // The callbacks drive the dialog: onStart opens it, onProgress updates the
                    // percent, and onFinish hides it and shows a success or error toast.
                    ZipManager.unzip(path, dir_path + "/games/com.mojang/behavior_packs//" + nameFile + "/", new IZipCallback() {
                      @Override
                      public void onStart() {
                        loadingShow(-1);
                      }

                      @Override
                      public void onProgress(int percent) {
                        loadingShow(percent);
                      }

                      @Override
                      public void onFinish(boolean success) {
                        // A failed unzip leaves the row and the saved list unchanged.
                        if (success) {
                          holder.install.setVisibility(View.GONE);
                          holder.installed.setVisibility(View.VISIBLE);
                          // The name is appended without a contains check, so reinstalling the
                          // same name stores it twice; the bind loop still needs only one match.
                          installedNames.add(item.getName());
                          saveSharedPreferencesLogList(context,installedNames);
                        }
                        loadingHide();
                        toast(success?"Установлено":"Ошибка");
                      }
                    });

                  }else
                    if(extension.equals("mcaddon")){

                      Intent i = new Intent(Intent.ACTION_VIEW);
                      String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                      // getUriForFile throws IllegalArgumentException for a file outside the paths
                      // the provider is configured for, and this call sits before the try block.
                      Uri packageURI = FileProvider.getUriForFile(context, "master.mods.for.mcpe.provider", new File(path));


                      i.setDataAndType(packageURI, type);
                      // Lets the receiving app read the content URI without needing storage
                      // permission of its own.
                      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                      try {
                        // The row counts as installed as soon as startActivity returns. If no app
                        // handles the intent, the ActivityNotFoundException lands in the catch and
                        // only a toast appears.
                        context.startActivity(i);

                        installedNames.add(item.getName());
                        holder.install.setVisibility(View.GONE);
                        holder.installed.setVisibility(View.VISIBLE);
                        saveSharedPreferencesLogList(context, installedNames);

                      } catch (Exception e) {
                        Toast.makeText(context, "Not found minecraft", Toast.LENGTH_SHORT).show();
                      }
                    }else   if(extension.equals("mcpack")){

                      // Same handling as the mcaddon branch, with the MIME type looked up for
                      // "mcpack".
                      Intent i = new Intent(Intent.ACTION_VIEW);
                      String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                      Uri packageURI = FileProvider.getUriForFile(context, "master.mods.for.mcpe.provider", new File(path));


                      i.setDataAndType(packageURI, type);
                      i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                      try {
                        context.startActivity(i);

                        installedNames.add(item.getName());
                        holder.install.setVisibility(View.GONE);
                        holder.installed.setVisibility(View.VISIBLE);
                        saveSharedPreferencesLogList(context, installedNames);

                      } catch (Exception e) {
                        Toast.makeText(context, "Not found minecraft", Toast.LENGTH_SHORT).show();
                      }
                    }
                  else{
                    // Any other extension, including a whole path with no dot, only shows that
                    // text in a toast.
                    Toast.makeText(context, "this file: ."+ extension, Toast.LENGTH_SHORT).show();
                  }

                }
              });
            }


        }
    }

    public int getItemCount() {
        return this.modInstall.size();
    }

  /**
   * Always VIEW_TYPE_NORMAL, so every row inflates item_install.
   */
  @Override
  public int getItemViewType(int position) {
    return VIEW_TYPE_NORMAL;
  }

    /**
     * Only the ad button and ad image ids trigger UtilsNative.click(); other ids do nothing.
     */
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.native_cta:
        case R.id.native_main_image:
          UtilsNative.click();
          break;
      }
    }

    /**
     * findViewById gives null for any id the layout lacks; onBindViewHolder null-checks title and
     * size before using them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
    TextView title;
        TextView size;
    Button installed;
        Button install;
        View parentView;

        ViewHolder( View view) {
            super(view);
        parentView = view;
        title = view.findViewById(R.id.title);
            size = view.findViewById(R.id.size);
            install = view.findViewById(R.id.btn_install);
            installed = view.findViewById(R.id.btn_installed);
        }
    }

  /**
   * Writes the whole list as one Gson JSON array, such as ["Pack A","Pack B"], replacing the
   * previous value. commit writes synchronously, and its boolean result is ignored.
   */
  public static void saveSharedPreferencesLogList(Context mContext, List<String> list) {
    SharedPreferences mPrefs = mContext.getSharedPreferences("InstallMod", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = mPrefs.edit();
    editor.putString("installed", new Gson().toJson(list));

    editor.commit();

  }

  public static List<String> loadSharedPreferencesLogList(Context mContext) {
    SharedPreferences mPrefs = mContext.getSharedPreferences("InstallMod", Context.MODE_PRIVATE);
   Gson gson = new Gson();
    String imp = mPrefs.getString("installed", "");
    // A missing key falls back to the default and yields a new, modifiable empty list.
    if(imp.isEmpty()){
        return new ArrayList<>();
    } else{
      // The TypeToken keeps the List<String> element type that erasure would drop, so Gson builds
      // a list of strings.
      java.lang.reflect.Type type = new TypeToken<List<String>>() {}.getType();
      return gson.fromJson(imp, type);
    }
  }

}
