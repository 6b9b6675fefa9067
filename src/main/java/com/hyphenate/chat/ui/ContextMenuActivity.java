/*
 * Shows a list of actions for the message passed in the "message" extra and returns the chosen
 * action as the activity result code. Copy is offered only for a text message, and delete is
 * always offered. Two parallel lists keep each label at the same index as its result code.
 */
package com.hyphenate.chat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvilia.owner.app.BaseActivity;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Long-press menu of a chat message ("message"): result 1 copies its text, 2 deletes it.
 * Only text messages can be copied.
 */
public class ContextMenuActivity extends BaseActivity {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent, and then message is null. In that case only delete is listed.
        EMMessage message = getIntent().getParcelableExtra("message");
        final List<String> items = new ArrayList<>();
        // Codes run parallel to items, so a tapped position indexes both lists.
        final List<Integer> codes = new ArrayList<>();
        if (message != null && message.getType() == EMMessage.Type.TXT) {
            items.add("复制");
            codes.add(RESULT_CODE_COPY);
        }
        items.add("删除");
        codes.add(RESULT_CODE_DELETE);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For example, a picture message lists only delete, at position 0, so a tap
                // returns result code 2. Leaving with back sets no code here.
                setResult(codes.get(position));
                finish();
            }
        });
        setContentView(list);
    }
}
