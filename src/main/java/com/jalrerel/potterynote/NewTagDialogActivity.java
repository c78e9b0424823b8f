/*
 * Small dialog screen for typing a new tag name. launch starts it for a result with request code
 * 21, passing the tag group as an int extra under EXTRA_SUB_CATEGORY. Length checking, confirm and
 * cancel are handled by listener objects bound to this activity. The caller reads the name back
 * from EXTRA_NEW_TAG.
 */
package com.jalrerel.potterynote;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

public class NewTagDialogActivity extends AppCompatActivity {
    public static String EXTRA_SUB_CATEGORY = "sub_category";
    public static String EXTRA_NEW_TAG = "new_tag";
    public static int REQUEST_CODE_NEW_TAG = 21;

    EditText tagInput;
    TextView addButton;

    /**
     * subType decides which tag cloud the caller adds the returned name to.
     */
    public static void launch(AppCompatActivity context, int subType) {
        Intent intent = new Intent(context, NewTagDialogActivity.class);
        intent.putExtra(EXTRA_SUB_CATEGORY, subType);
        context.startActivityForResult(intent, REQUEST_CODE_NEW_TAG);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_tag);

        tagInput = (EditText) findViewById(R.id.et_new_tag);
        addButton = (TextView) findViewById(R.id.btn_add_tag);

        tagInput.addTextChangedListener(new TagLengthWatcher(this));
        addButton.setOnClickListener(new ConfirmTagClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelTagClickListener(this));
    }
}
