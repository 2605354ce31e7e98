/*
 * Shows the shop's invitation code as text and as a 200 by 200 QR code image, both built from the
 * "shop_card_code" value in CacheStore; onCreate sets the dialog layout and then calls initViews.
 */
package selrerix.com.cn.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import selrerix.com.cn.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import app.util.CacheStore;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class CodeInvationActivity extends Activity {

    public ImageView qrCodeImage;
    public TextView inviteCodeText;
    public final void initViews(){
        qrCodeImage=(ImageView)findViewById(R.id.qrcodeimage) ;
        ImageView closeButton=(ImageView)findViewById(R.id.close_button);
        inviteCodeText=(TextView)findViewById(R.id.code_invite_text);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any exception while encoding or drawing is only printed, which leaves the image and the
        // code text unset.
        try {
            // 200*200 二维码
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            String cardCode=CacheStore.get(this, "shop_card_code", "");
            // Encodes the cached code as a UTF-8 QR matrix of exactly 200 by 200 modules, matching
            // the pixel array and the bitmap sizes below.
            BitMatrix b = new QRCodeWriter().encode(cardCode, BarcodeFormat.QR_CODE, 200, 200, hst);
            int[] data = new int[200 * 200];
            // Pixels go in row-major order at index y*200+x, opaque black where the matrix bit is
            // set and opaque white elsewhere; setPixels then reads them with a stride of 200.
            for (int y = 0; y < 200; y++) {// 循环高度
                for (int x = 0; x < 200; x++) {// 循环宽度
                    if (b.get(x, y))// 当前点是否需要描黑
                    {
                        data[y * 200 + x] = 0xff000000;// 描黑
                    } else {
                        data[y * 200 + x] = 0xffffffff;// 留白
                    }
                }
            }
            Bitmap qrCodeBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            qrCodeBitmap.setPixels(data, 0, 200, 0, 0, 200, 200);// 把数据数组中的数据绘制到位图上
            qrCodeImage.setImageBitmap(qrCodeBitmap);
            inviteCodeText.setText("邀请码："+cardCode);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qrcode);
        initViews();
    }
}
