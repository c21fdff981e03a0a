/*
 * Main-tab fragment using the fragment_ad layout that removes its child fragment whenever it is
 * hidden.
 */
package cn.dorrivio.vod.ad;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.base.BaseMainFragment;

public class ADFragment extends BaseMainFragment {

    public Fragment childFragment;

    public static ADFragment newInstance() {

        Bundle args = new Bundle();
        ADFragment fragment = new ADFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (childFragment != null) {
                // commitAllowingStateLoss lets the removal go through even after state has been
                // saved; nulling the field stops a second removal on the next hide.
                getFragmentManager().beginTransaction().remove(childFragment).commitAllowingStateLoss();
                childFragment = null;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ad;
    }
}
