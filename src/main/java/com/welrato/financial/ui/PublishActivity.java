package com.welrato.financial.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import com.bmob.btp.UploadClient;
import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.adapter.ImageAdapter;
import com.welrato.financial.entities.Topic;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Publishes a topic with a title, its text and pictures.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {

    EditText titleInput;
    EditText contentInput;
    ImageAdapter imageAdapter;
    /**
     * Local paths of the picked images. Each picker result replaces the list rather than adding to
     * it. Upload order sets the order of the stored pictures.
     */
    ArrayList<String> paths = new ArrayList<>();

    /** Saves the topic by the signed-in user, with the uploaded files as its pictures. */
    void publishTopic(BmobFile[] files) {
        // URLs keep the order of the uploaded files. An empty array gives an empty list and an
        // empty logo string.
        ArrayList<String> pics = new ArrayList<>();
        for (BmobFile file : files) {
            pics.add(file.getUrl());
        }
        Topic topic = new Topic();
        topic.setTitle(titleInput.getText().toString());
        // The body is stored as HTML so the text's formatting survives; readers of the topic get
        // markup, not plain text.
        topic.setContent(Html.toHtml(contentInput.getText()));
        topic.setPics(pics);
        // the home list shows the first picture
        topic.setLogo(pics.isEmpty() ? "" : pics.get(0));
        topic.setLimitMember(false);
        topic.setAuthor(BmobUser.getCurrentUser(this, User.class));
        topic.save(this, new PublishSaveListener(this));
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_publish);
        titleInput = (EditText) findViewById(R.id.et_title);
        contentInput = (EditText) findViewById(R.id.et_content);
        imageAdapter = new ImageAdapter(this);
        ((GridView) findViewById(R.id.gv_images)).setAdapter(imageAdapter);
    }

    @Override
    protected void initData() {
        imageAdapter.setImageUrls(paths);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_add_image).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add_image:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                // At most 9 images per pick.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.btn_save:
                ViewUtils.hideKeyboard(this);
                // Both fields must be non-empty. On failure only a toast shows and no loading
                // state starts.
                if (!ValueUtils.isNotEmpty(titleInput.getText().toString())
                        || !ValueUtils.isNotEmpty(contentInput.getText().toString())) {
                    showShortToast("标题和内容不能为空！");
                    break;
                }
                showLoading();
                // With no pictures the upload is skipped and the topic is saved at once with no
                // pictures and an empty logo.
                if (paths.isEmpty()) {
                    publishTopic(new BmobFile[0]);
                } else {
                    UploadClient.uploadBatch(this, paths.toArray(new String[paths.size()]),
                            new PublishBatchUploadListener(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            ArrayList<String> picked = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // A RESULT_OK without a list keeps the earlier selection.
            if (picked != null) {
                paths = picked;
                imageAdapter.setImageUrls(paths);
            }
        }
    }
}
