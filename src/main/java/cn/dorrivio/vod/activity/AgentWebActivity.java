/*
 * Hosts a single web-view fragment built from the launching intent's extras url, is_local_open and
 * direct_exit, placing it in R.id.box on first creation only.
 */
package cn.dorrivio.vod.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.dorrivio.vod.R;
import cn.dorrivio.vod.fragment.ZyxzAgentWebFragment;

public class AgentWebActivity extends AppCompatActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        String url = getIntent().getStringExtra("url");
        String isLocalOpen = getIntent().getStringExtra("is_local_open");
        String directexit = getIntent().getStringExtra("direct_exit");
        // Only the exact string "1" turns the fourth constructor flag on; a missing extra or any
        // other value leaves it false.
        boolean js = isLocalOpen != null && isLocalOpen.equals("1");
        ZyxzAgentWebFragment agentWebFragment = new ZyxzAgentWebFragment(url, "0", true, js);
        if(directexit!= null && directexit.equals("1")){
            agentWebFragment.setDirectExit("1");
        }
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // the newly built one here would stack a second copy.
        if (savedInstanceState == null) {
            fragmentTransaction.add(R.id.box, agentWebFragment);
            fragmentTransaction.commit();
        }

    }
}
