/*
 * Hosts one FM_Message fragment in R.id.frame of activity_material. The instance is created with
 * the activity but is only added on a fresh start.
 */
package com.dalvilia.owner.material

import android.os.Bundle

import com.dalvilia.owner.R
import com.dalvilia.owner.app.BaseActivity
import com.dalvilia.owner.messageAndNotice.fragment.FM_Message

class MaterialActivity : BaseActivity() {

    private var messageFragment = FM_Message()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_material)
        // Added, not replaced, into R.id.frame; a recreated activity keeps the restored copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.frame, messageFragment).commit()
        }
    }

}
