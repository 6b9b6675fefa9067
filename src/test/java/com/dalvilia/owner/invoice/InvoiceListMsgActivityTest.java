package com.dalvilia.owner.invoice;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.dalvilia.owner.R;
import com.dalvilia.owner.material.MaterialTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** "发货单留言": the message thread of an order line, and a new message. */
public class InvoiceListMsgActivityTest extends MaterialTestBase {

    private InvoiceListMsgActivity open() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceListMsgActivity.class).putExtra("orderListID", "961");
        InvoiceListMsgActivity a = Robolectric.buildActivity(InvoiceListMsgActivity.class, intent).setup().get();
        // The thread loads through the pull-to-refresh that the screen starts on opening.
        passTime(1000);
        // The load is asynchronous, so this polls rather than asserting once, and every test
        // starts with at least one row on screen.
        waitFor(() -> list(a).getAdapter().getItemCount() > 0);
        return a;
    }

    private static RecyclerView list(InvoiceListMsgActivity a) {
        return a.findViewById(R.id.mls_list);
    }

    @Test
    public void showsTheThreadAndSendsAMessage() {
        InvoiceListMsgActivity a = open();
        assertEquals(2, list(a).getAdapter().getItemCount());
        ((EditText) a.findViewById(R.id.ml_msg_edit)).setText("几点到?");
        a.findViewById(R.id.ml_msg_commit).performClick();
        waitFor(() -> "留言成功".equals(message()));
        assertEquals("留言成功", message());
        // lastCall returns the parameters of the latest request the backend saw under that name;
        // the sender's remark name is added by the screen, not typed.
        JSONObject sent = backend.lastCall("sendOrderMessage");
        assertEquals("几点到?", sent.getString("msg"));
        assertEquals("张业主", sent.getString("remarkName"));
        dismissMessage();
        // The thread reloads only after the success message is dismissed: the two rows become
        // three, and the edit box is emptied.
        waitFor(() -> list(a).getAdapter().getItemCount() == 3);
        assertEquals("", ((EditText) a.findViewById(R.id.ml_msg_edit)).getText().toString());
    }

    @Test
    public void anEmptyMessageIsNotSent() {
        InvoiceListMsgActivity a = open();
        a.findViewById(R.id.ml_msg_commit).performClick();
        assertEquals("请填写回复内容", message());
        // A null lastCall proves the blank-text check stopped the send before any request was
        // made.
        assertEquals(null, backend.lastCall("sendOrderMessage"));
    }
}
