/*
 * Shows addon category items in a RecyclerView and puts a native ad row at every tenth position.
 * getItemViewType, onBindViewHolder and getItemCount all use the same (position + 1) %
 * NATIVE_NUMBER test. A normal row maps its adapter position back to a list index by subtracting
 * the ad rows before it. Ad rows fill in from the UtilsNative JSON and send image and button
 * clicks to this adapter's onClick, which calls UtilsNative.click(). Items whose cost is 0 get a
 * detail click that starts PreviewActivityAddon with the item's fields as extras.
 */
package com.zalnelia.formcpe.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnelia.formcpe.R;
import com.zalnelia.formcpe.activityes.PreviewActivityAddon;
import com.zalnelia.formcpe.interfaces.Constants;
import com.zalnelia.formcpe.interfaces.ConstantsAnalytics;
import com.zalnelia.formcpe.models.ModAddonCategoryModel;
import com.zalnelia.formcpe.untils.UtilsNative;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdapterAddon  extends RecyclerView.Adapter<AdapterAddon.ViewHolder> implements Constants, View.OnClickListener {
    private Context context;
    private int displayHeight;
    private List<ModAddonCategoryModel> modAddonList;

  /**
   * Spacing of ad rows: positions 9, 19, 29 and so on are ad slots.
   */
  private final int NATIVE_NUMBER = 10;
    public AdapterAddon(Context context,  List<ModAddonCategoryModel> modAddonList) {
      this.context = context;
      this.modAddonList = modAddonList;
      this.displayHeight = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * VIEW_TYPE_NATIVE marks an ad slot. It must use the same (position + 1) % NATIVE_NUMBER test as
     * onBindViewHolder and getItemCount, or rows get bound with the wrong layout.
     */
    public int getItemViewType(int position) {
      if ((position + 1) % NATIVE_NUMBER == 0) {
        return VIEW_TYPE_NATIVE;
      } else {
        return VIEW_TYPE_NORMAL;
      }
    }

    public AdapterAddon.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Ad slots inflate item_native and every other view type inflates item_mod; one ViewHolder
        // class serves both layouts.
        if (viewType != VIEW_TYPE_NATIVE) {
          view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mod, viewGroup, false);
        } else {
          view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_native, viewGroup, false);
        }

        return new AdapterAddon.ViewHolder(view);
    }

    public void onBindViewHolder(ViewHolder holder, int i) {
      // Ad row test on the bound index, true for i = 9, 19, 29.
      if ((i + 1) % NATIVE_NUMBER == 0) {
        JSONObject nativeObject = UtilsNative.get();
        View view = holder.parentView;
        // The ad is shown only when UtilsNative reports it is initialized and the JSON text is
        // neither empty nor "{}". Otherwise the outer ad view is hidden and UtilsNative.refresh()
        // is called instead.
        if (!nativeObject.toString().isEmpty() &&
            UtilsNative.isInitialized()&&
                !nativeObject.toString().equals("{}")) {
          view.findViewById(R.id.native_outer_view).setVisibility(View.VISIBLE);
          TextView nativeTitle = view.findViewById(R.id.native_title);
          TextView nativeText = view.findViewById(R.id.native_text);
          ImageView nativeMainImage = view.findViewById(R.id.native_main_image);
          Button nativeCta = view.findViewById(R.id.native_cta);

          // Passes UtilsNative.current() to UtilsNative.itVisible every time a shown ad row is
          // bound, including rebinding after scrolling back.
          UtilsNative.itVisible(UtilsNative.current());

          // A missing key stops at that field; fields set before it keep their values, and later
          // ones stay empty.
          nativeTitle.setText("");
          nativeText.setText("");
          nativeMainImage.setImageDrawable(null);
          try {
            nativeTitle.setText(nativeObject.get("title").toString());
            nativeText.setText(nativeObject.get("description").toString());
            Picasso.get().load(nativeObject.get("image").toString()).into(nativeMainImage);
          } catch (JSONException e) {
            e.printStackTrace();
          }

          // Both the ad image and the ad button go to this adapter's onClick, which tells them
          // apart by id.
          nativeMainImage.setOnClickListener(this);
          nativeCta.setOnClickListener(this);
        } else {
          view.findViewById(R.id.native_outer_view).setVisibility(View.GONE);
          UtilsNative.refresh();
        }
      } else {
        // skip the native ad slots that precede this position
        int position = holder.getAdapterPosition() - holder.getAdapterPosition() / NATIVE_NUMBER;
        // Example: adapter position 20 comes after ad rows 9 and 19, so it reads index 20 - 20 /
        // 10 = 18.
        ModAddonCategoryModel item = modAddonList.get(position);
        if (item != null) {
          if (holder.title != null) holder.title.setText(item.getTitle());
          if (holder.description != null) holder.description.setText(item.getDescr());
          if (holder.image != null) {
            Picasso.get()
                    .load(item.getImageUrl())
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.color.color_load_image)
                    .into(holder.image);
          }

          // Only free items get a detail click. Any other cost clears the listener in the else
          // branch, so a recycled holder can't keep the handler of an earlier free item.
          if(holder.itemView != null && item.getCost() == 0) {
            if (holder.btnDetail != null)
                holder.btnDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures this item, so a click opens the preview for the row as
                    // it was bound. It passes the title, image URL, tmp JSON URL, description and
                    // the addons analytics path.
                    Intent intent = new Intent(context, PreviewActivityAddon.class);
                    intent.putExtra(TAG_NAME, item.getTitle());
                    intent.putExtra(TAG_URL_IMAGE, item.getImageUrl());
                    intent.putExtra(TAG_TMP_JSON, item.getTmpJsonUrl());
                    intent.putExtra(TAG_DESCRIPTION, item.getDescr());
                    intent.putExtra(ConstantsAnalytics.PARAM_PATH, ConstantsAnalytics.ACTIVITY_ADDONS);
                    context.startActivity(intent);
                }
            });
          } else if (holder.btnDetail != null) {
            holder.btnDetail.setOnClickListener(null);
          }
        }
      }
    }

    /**
     * Adds an ad row after every nine items but the last ones: 25 items give 25 + 2 = 27 rows, 19
     * give 21, and 9 items give no ad row.
     */
    public int getItemCount() {
      int size = this.modAddonList.size();
      // An empty list gives 0 rows, because Java integer division truncates (0 - 1) / 9 to 0.
      return size + (size - 1) / (NATIVE_NUMBER - 1);
    }

    /**
     * Reacts only to the ad button and ad image ids; any other view id is ignored.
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
     * Holds views for both item_mod and item_native rows. findViewById returns null for ids
     * missing from the inflated layout, which is why onBindViewHolder null-checks title,
     * description, image and btnDetail.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
      CardView btnDetail;
        TextView title;
        TextView description;
        ImageView image;
        View parentView;

        ViewHolder(View view) {
            super(view);
          parentView = view;
          title = view.findViewById(R.id.title);
          image = view.findViewById(R.id.image);
          btnDetail = view.findViewById(R.id.btn_detail);
          description = view.findViewById(R.id.description);
          }
    }
}
