/*
 * Runs the article input screen against a PaipanServer on the port it reports, with NetApi.baseUrl
 * aimed at it before the activity starts. The screen opens with saved text, more text is appended
 * and send is clicked; the server must then hold the combined article for the current user, and a
 * success toast must appear. The server is stopped in finally, even when an assertion fails.
 */
package com.example.mls.mdspaipan.Us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.example.mls.mdspaipan.R;

import app.paipan.common.core.util.NetApi;
import core.bazi.app.base.store.LoginChecker;
import paipan.server.PaipanServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArticInputTest {

    @Test
    public void sentArticleIsHeldByTheServer() throws Exception {
        PaipanServer server = new PaipanServer(0);
        try {
            NetApi.baseUrl = "http://localhost:" + server.port() + "/";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticInput.class)
                    .putExtra("saved_content", "伤官见官");
            ArticInput form = Robolectric.buildActivity(ArticInput.class, intent).setup().get();
            assertEquals("伤官见官", form.contentEdit.getText().toString());
            form.contentEdit.append("，为祸百端");
            form.findViewById(R.id.artic_input_send_tv).performClick();
            // Polls up to 500 times at 20 ms, about 10 s, draining the main looper each round
            // until the form finishes.
            for (int i = 0; i < 500 && !form.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(List.of("伤官见官，为祸百端"), server.articles(LoginChecker.userId()));
            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
