package com.welrato.financial.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.Style;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class InfoCompleteActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView avatarView;

    private EditText nameInput;

    private View progressView;

    File avatarFile;

    boolean nameSaved;

    boolean avatarSaved;

    int uploadState;

    TextView saveButton;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_info_complete);
    }

    @Override
    protected void initData() {
        TextView nameView = (TextView) findViewById(R.id.tv_title);
        nameView.setText("完善个人资料");
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.group_avatar).setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.et_username);
        nameInput.addTextChangedListener(new UsernameWatcher(this));
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        progressView = findViewById(R.id.progress_view);
        progressView.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.group_avatar:
                // 打开图库
                intent.setClass(this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                startActivityForResult(intent, 10);
                break;
            case R.id.btn_save:
                // 保存更新
                uploadState = 0; nameSaved = false; avatarSaved = false;
                String username = nameInput.getText().toString();
                ViewUtils.hideKeyboard(this);
                if (!ValueUtils.isNotEmpty(username)) {
                    SuperToast.create(this, "用户名不能为空！", SuperToast.Duration.SHORT, Style.getStyle(Style.ORANGE,
                            SuperToast.Animations.FLYIN)).show();
                    break;
                }
                if (ValueUtils.isNotEmpty(saveButton.getText().toString())) {
                    showLoading();
                    if(avatarFile != null) {
                        // uploading avatar
                        uploadState = 1;
                        uploadAvatar(avatarFile);
                    }
                    if(uploadState == 1) {
                        uploadState = 3;
                    }else {
                        // avatar is not selected
                        uploadState = 2;
                    }
                    updateUsername(username);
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
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if(paths != null && paths.size() > 0){
                saveButton.setText("保存");
                avatarFile = new File(paths.get(0));
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + avatarFile.getAbsolutePath())).setProgressiveRenderingEnabled(true).build();
                DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(avatarView.getController()).build();
                avatarView.setController(controller);
            }
        }
    }

    private void uploadAvatar(File avatarFile) {
        final BmobFile bmobFile = new BmobFile(avatarFile);
        bmobFile.upload(this, new InfoAvatarUploadListener(this, bmobFile));
    }

    private void updateUsername(String name) {
        User rootUser = BmobUser.getCurrentUser(this, User.class);
        if(rootUser != null) {
            rootUser.setUsername(name);
            rootUser.update(this, new InfoUpdateListener(this));
        }
    }
}
