package com.welrato.financial.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobFile;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welrato.financial.BaseActivity;
import com.welrato.financial.R;
import com.welrato.financial.entities.User;
import com.welrato.financial.util.ValueUtils;
import com.welrato.financial.util.ViewUtils;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Shows and edits the signed-in user's avatar and name. avatarSaved and nameSaved are
 * set by the listeners once their part is saved; uploadState 3 means both parts were sent.
 */
public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both flags are reset to false in save before any request goes out.
     */
    boolean avatarSaved;
    boolean nameSaved;
    /**
     * Bit 1 means the avatar was sent, bit 2 the name. For example, both sent gives 1 | 2 = 3.
     */
    int uploadState;
    /**
     * The picked file, still to upload. It stays null until a picture is chosen.
     */
    File avatarFile;

    private SimpleDraweeView avatarView;
    private EditText nameInput;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        avatarView = (SimpleDraweeView) findViewById(R.id.sdv_avatar);
        nameInput = (EditText) findViewById(R.id.et_username);
        User user = BmobUser.getCurrentUser(this, User.class);
        if (user != null) {
            nameInput.setText(user.getUsername());
            if (user.getAvatar() != null) {
                avatarView.setImageURI(Uri.parse(user.getAvatar().getFileUrl(this)));
            }
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.group_avatar).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.group_avatar:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    /** Sends the avatar and/or the name that changed; the listeners close the screen when done. */
    private void save() {
        String name = nameInput.getText().toString().trim();
        ViewUtils.hideKeyboard(this);
        // An empty name stops here, before anything is sent.
        if (!ValueUtils.isNotEmpty(name)) {
            showShortToast("用户名不能为空！");
            return;
        }
        User user = BmobUser.getCurrentUser(this, User.class);
        boolean nameChanged = !name.equals(user.getUsername());
        // With nothing changed, the screen just closes.
        if (avatarFile == null && !nameChanged) {
            finish();
            return;
        }
        avatarSaved = false;
        nameSaved = false;
        uploadState = (avatarFile != null ? 1 : 0) | (nameChanged ? 2 : 0);
        showLoading();
        // The two requests run in parallel. Their listeners use uploadState to decide which one
        // closes the screen.
        if (avatarFile != null) {
            BmobFile file = new BmobFile(avatarFile);
            file.upload(this, new AvatarUploadListener(this, file));
        }
        if (nameChanged) {
            // A fresh User carries only the new name for this update.
            User update = new User();
            update.setUsername(name);
            update.update(this, user.getObjectId(), new UsernameUpdateListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10 && resultCode == RESULT_OK) {
            List<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            // Only the first path is used, since the picker allows a single image.
            if (paths != null && paths.size() > 0) {
                avatarFile = new File(paths.get(0));
                avatarView.setImageURI(Uri.fromFile(avatarFile));
            }
        }
    }
}
