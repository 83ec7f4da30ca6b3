/*
 * Tests the weight-loss plan screen. Tapping a listed sport marks it active on the server, and the
 * add-record dialog creates a user's own sport only after validating its name and unit. open()
 * signs in, keeps the user's health record and the window root in fields, and waits for the
 * server's list. Each test must call open() before using either field.
 */
package com.zd.yuyi.mvp.view.activity.health;

import static com.zd.yuyi.mvp.view.activity.health.Ui.press;
import static com.zd.yuyi.mvp.view.activity.health.Ui.type;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitForToast;
import static com.zd.yuyi.mvp.view.activity.health.Ui.waitUntil;
import static com.zd.yuyi.mvp.view.activity.health.Ui.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zd.yuyi.R;
import com.zd.yuyi.TestServer;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.stubserver.HealthArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomLostWeightRecordActivityTest {

    @Rule
    public final TestServer server = new TestServer();

    /**
     * Set by open(); the tests read the server's fatItems list through it.
     */
    private HealthArea.Health health;
    private View root;

    private CustomLostWeightRecordActivity open() throws InterruptedException {
        User user = server.loggedInUser(RuntimeEnvironment.getApplication(), "13800000004", "secret4");
        health = server.server().store().health(user.getUid());
        CustomLostWeightRecordActivity activity = Robolectric.buildActivity(CustomLostWeightRecordActivity.class).setup().get();
        root = activity.getWindow().getDecorView();
        // Waits for 跑步 so the sport list has loaded before any tap.
        waitUntil(() -> withText(root, "跑步") != null);
        return activity;
    }

    @Test
    public void putsASportInThePlanAndAddsOneOfTheUsersOwn() throws Exception {
        CustomLostWeightRecordActivity activity = open();
        withText(root, "跳绳").performClick();
        waitForToast("添加成功");
        // After 跳绳 is tapped, the item at index 1 in the store's list is FAT_ACTIVE; the index
        // depends on the store's starting order.
        assertEquals(HealthArea.FAT_ACTIVE, health.fatItems.get(1).status);

        activity.findViewById(R.id.tv_add_record).performClick();
        // type(0, …) fills the dialog's first field (name) and type(1, …) the second (unit); press
        // clicks the button with the given text.
        type(0, "瑜伽");
        type(1, "分钟");
        press("确认");
        waitUntil(() -> withText(root, "瑜伽") != null);
        // The new sport is stored at index 4, after the four items the list starts with.
        assertEquals("分钟", health.fatItems.get(4).unit);
    }

    @Test
    public void aSportNeedsANameAndAUnitOfAtMostTenCharacters() throws Exception {
        CustomLostWeightRecordActivity activity = open();
        activity.findViewById(R.id.tv_add_record).performClick();
        press("确认");
        waitForToast("运动项目名称不能为空");
        // Eleven characters trigger the length toast. Exactly ten pass, so validation moves on to
        // the empty unit.
        type(0, "一二三四五六七八九十壹");
        press("确认");
        waitForToast("运动项目名称长度不能超过10个字");
        type(0, "一二三四五六七八九十");
        press("确认");
        waitForToast("单位不能为空");
        // "12345678901" is eleven characters, one past the limit.
        type(1, "12345678901");
        press("确认");
        waitForToast("单位长度不能超过10个字");
        // Failed validation leaves the dialog open and stores nothing, so the list keeps its four
        // items.
        assertTrue(Ui.dialog().isShowing());
        assertEquals(4, health.fatItems.size());
    }
}
