// Stand-in for the feedback plug-in's main screen: a plain page that shows whose feedback it is
// and marks the replies read (extra "data_show_faq" false = no FAQ section, as the host asks).
package com.common.ntesfeedback;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.common.ntesfeedback.publicservice.FeedbackService;

import org.osgi.framework.BundleContext;
import org.spark.apkplug.framework.FrameworkFactory;

public class FeedbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BundleContext system = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        FeedbackService service = (FeedbackService) system.getService(
                system.getServiceReference(FeedbackService.class.getName()));
        TextView text = new TextView(this);
        String faq = getIntent().getBooleanExtra("data_show_faq", true) ? "\nFAQ" : "";
        if (service != null) {
            service.readAll();
            text.setText("Feedback: " + service.getAccount() + faq);
        } else {
            text.setText("Feedback" + faq);
        }
        setContentView(text);
    }
}
