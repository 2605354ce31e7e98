/*
 * Lets the user bind a discount card by entering a shop name and an invite code. The button
 * handler checks both fields and hands them to YouhuikaModel.registYouhuiika.
 */
package selrerix.com.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import selrerix.com.cn.R;
import selrerix.com.cn.model.YouhuikaModel;

import app.util.StringUtils;

public class YhkBindActivity extends BaseActivity{
    public EditText  inviteCodeEdit;
    public EditText  shopNameEdit;
    public TextView bindButton;
    @Override
    public View createContentView() {
        return View.inflate(this,R.layout.activity_yhkbind,null);
    }

    @Override
    public void readIntentArgs() {

    }

    public final void initViews(){
        inviteCodeEdit = (EditText) findViewById(R.id.invite_code);
        shopNameEdit = (EditText) findViewById(R.id.shop_name);
        bindButton = (TextView) findViewById(R.id.bindButton);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inviteCode = inviteCodeEdit.getText().toString();
                String shopName = shopNameEdit.getText().toString();
                YouhuikaModel youhuikaModel = new YouhuikaModel();
                // The shop name is checked first, so with both fields empty only its prompt shows.
                // The request goes out only when both are non-empty.
                if(StringUtils.isEmpty(shopName)){
                    Toast.makeText(YhkBindActivity.this,"请输入店铺名称",Toast.LENGTH_SHORT).show();
                }else if(StringUtils.isEmpty(inviteCode)){
                    Toast.makeText(YhkBindActivity.this,"请输入邀请码",Toast.LENGTH_SHORT).show();
                }else {
                    youhuikaModel.registYouhuiika(YhkBindActivity.this,shopName,inviteCode);
                }
            }
        });

    }

    @Override
    public void bindViews() {
        setTitle("优惠卡");
        initViews();
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void loadContent() {

    }
}
