/*
 * Opens the material screen for project 12, passing list IDs under the activity's key constants.
 * One test checks the getListItem request, the header fields and the single change record. The
 * other passes list ID 711 and expects the message that the material does not exist.
 */
package com.dalvilia.owner.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dalvilia.owner.R;
import com.dalvilia.owner.material.Bean.MaterialXQ;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A material of the project list: its price, surplus and change records (getListItem). */
public class MaterialXQActivityTest extends MaterialTestBase {

    @Test
    public void showsTheMaterialAndItsChangeRecords() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialXQActivity.class)
                .putExtra(MaterialXQActivity.KEY_PID, "12").putExtra(MaterialXQActivity.KEY_LID, "703");
        MaterialXQActivity a = Robolectric.buildActivity(MaterialXQActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.MXQ_List);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("703", backend.lastCall("getListItem").getString("listID"));
        assertEquals("PPR水管", ((TextView) a.findViewById(R.id.MXQ_Name)).getText().toString());
        // The price shows with the full-width yen sign and one decimal.
        assertEquals("￥18.0", ((TextView) a.findViewById(R.id.MXQ_money)).getText().toString());
        assertEquals("30", ((TextView) a.findViewById(R.id.MXQ_num)).getText().toString());
        assertEquals("伟星20mm", ((TextView) a.findViewById(R.id.MXQ_Spe)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        // Creates and binds a holder directly, so the check reads what the adapter binds for
        // record 0 whether or not the RecyclerView has laid out rows.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("补货", ((TextView) row.itemView.findViewById(R.id.item_mxq_addSub)).getText().toString());
        // A restock record shows its quantity with a plus sign, here +10.
        assertEquals("+10", ((TextView) row.itemView.findViewById(R.id.item_mxq_addSubNum)).getText().toString());
        assertEquals("2026-10-12", ((TextView) row.itemView.findViewById(R.id.item_mxq_date)).getText().toString());
    }

    @Test
    public void anotherProjectsMaterialIsRefused() {
        startSignedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialXQActivity.class)
                .putExtra(MaterialXQActivity.KEY_PID, "12").putExtra(MaterialXQActivity.KEY_LID, "711");
        Robolectric.buildActivity(MaterialXQActivity.class, intent).setup();
        // Waits for any message, then compares it, so a wrong text fails the assertion instead of
        // timing out.
        waitFor(() -> !message().isEmpty());
        assertEquals("材料不存在", message());
    }
}
