/*
 * Supplies three tabs. Position 0 builds a TopFragment, 1 an InstallFragment and 2 a MoreFragment,
 * each given its 1-based page number, and tab titles come from a fixed array.
 */
package com.zalnelia.formcpe.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalnelia.formcpe.fragments.InstallFragment;
import com.zalnelia.formcpe.fragments.MoreFragment;
import com.zalnelia.formcpe.fragments.TopFragment;

public class LayoutAdapter extends FragmentPagerAdapter {
  final int PAGE_COUNT = 3;
  private Context context;
  private String tabTitles[] = new String[]{"Tab1", "Tab2", "Tab3"};
  /**
   * Holds whatever getItem built last; each call overwrites it.
   */
  private Fragment fragment = null;

  public LayoutAdapter(FragmentManager fragmentManager, Context context) {
    super(fragmentManager);
    this.context = context;
  }

  @Override
  public int getCount() { return  PAGE_COUNT; }

  @Override
  public Fragment getItem(int position) {

    if(position == 0){
      fragment = TopFragment.newInstance(position + 1);
    }else  if(position == 1){
      fragment = InstallFragment.newInstance(position + 1);
    }else   if(position == 2){
      fragment = MoreFragment.newInstance(position + 1);
    }

    // A position outside 0 to 2 returns the fragment from the previous call, or null if there has
    // been none.
    return fragment;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // Only positions 0 to 2 index the array; getCount keeps the pager within that range.
    return tabTitles[position];
  }
}
