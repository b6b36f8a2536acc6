/*
 * Feeds a pager with a single page. The page is an AddonPreviewFragment built from the name, image
 * URL and description given to the constructor, plus the size and file URL read from the detail
 * model. Its title comes from the MOD_TITLE_TAB string resource.
 */
package com.zalnelia.formcpe.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalnelia.formcpe.fragments.AddonPreviewFragment;
import com.zalnelia.formcpe.interfaces.Constants;
import com.zalnelia.formcpe.models.ModAddonDetailModel;

public class AdapterAddonDetail extends FragmentStatePagerAdapter implements Constants
{
  private Context context;
  private ModAddonDetailModel modAddonDetailModel;
  private String mName;
  private String mImageUrl;
  private String mDescription;

  public AdapterAddonDetail(Context context, FragmentManager fragmentManager, ModAddonDetailModel modAddonDetailModel, String mName, String mImageUrl, String mDescription)
  {
    super(fragmentManager);
    this.mName = mName;
    this.mImageUrl = mImageUrl;
    this.mDescription = mDescription;
    this.context = context;
    this.modAddonDetailModel = modAddonDetailModel;
  }

  @Override
  public int getCount()
  {
    // There is exactly one page, so getItem and getPageTitle ignore the position.
    return 1;
  }

  @Override
  public Fragment getItem(int position) {
    // Reads the model on each call, so modAddonDetailModel must be non-null whenever the pager
    // asks for the page.
    return AddonPreviewFragment.newInstance(mName, mImageUrl, modAddonDetailModel.getSize(), modAddonDetailModel.getUrlFile(),mDescription);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return context.getString(MOD_TITLE_TAB);
  }
}
