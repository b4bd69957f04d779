/*
 * Click handler for PersonalFragment: each click builds an Intent for AaboutActivity from the
 * fragment's host activity and starts it through the fragment.
 */
package com.belralio.mall.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final PersonalFragment fragment;
    AboutClickListener(PersonalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), AaboutActivity.class);
        fragment.startActivity(intent);
    }

}
