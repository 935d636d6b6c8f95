/*
 * Lets the user view and edit their profile: nickname, phone, email, sex, a category picked from a
 * server-supplied list, and a face image. Loading runs as a chain. create requests the category
 * list, and its reply fills the parallel arrays data and feileiids and then requests the user's
 * info. That reply fills the fields and turns the stored category id into its name. Saving maps
 * the shown category name back to its id in brandType and sends the fields, while the face image
 * comes from camera or gallery, goes through a square crop, and is shown and kept as JPEG bytes.
 */
package com.daltetia.Portal.originapp1;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.mdx.mobile.activity.MActivity;
import com.mdx.mobile.json.Updateone2json;
import com.mdx.mobile.server.Son;
import com.mdx.mobile.widget.MImageView;
import com.daltetia.Portal.originapp1.Json.JsonResult;
import com.daltetia.Portal.originapp1.Json.JsonRoot;
import com.daltetia.Portal.originapp1.Json.JsonUserInfo;
import com.daltetia.Portal.originapp1.common.GetFunctions;
import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.utils.Tools;
import com.daltetia.Portal.originapp1.utils.UserInfo;
import com.daltetia.appfactory.md9a2c622495c47a0a361a434dbb283ea.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

public class MyInfoAct extends MActivity implements View.OnClickListener{

	 /* 头像名称 */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /* 请求码*/
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * Request code for the crop step; onActivityResult tells the three returns apart by these
     * codes, so the values must stay distinct.
     */
    private static final int RESULT_REQUEST_CODE = 2;
	
    private RelativeLayout save;
    private MImageView face;
    private TextView cate_edit,sex_edit;
	private EditText nickname_edit,phone_edit,email_edit;
	/**
	 * Choices for sex_dialog; the picked index selects the string written into sex_edit, which
	 * dataLoad(2) later sends as Sex.
	 */
	private static final String[] sex = {"男","女"};
	GetFunctions getFunction;
	
	private byte[] photoBytes;
	
	 private Toast toast;
	 
	 private TextView my_info_user_name;
	 
	 Context mContext;
	 ViewSwitcher viewSwitcher;

	 List<UserInfo> list = null;
	 /**
	  * Parallel arrays filled from the GetYellowType reply: data[i] is the type name shown to the
	  * user and feileiids[i] its id, so the same index links a name to its id. They start empty so
	  * the loops and the category dialog work before that reply arrives.
	  */
	 private String[] data = new String[0];
	 private String[] feileiids = new String[0];
	 /**
	  * Choices in the image-source dialog; index 0 starts the camera and index 1 the gallery,
	  * matching the cases in showDialog.
	  */
	 private String[] items = new String[] { "拍照", "本地 " };
	 
		/**
		 * Category id sent with SetInfo; onClick sets it from the shown name, and it keeps its
		 * prior value, empty at first, when no name matches.
		 */
		private String brandType="";
		
		   @Override
		protected void create(Bundle savedInstanceState) {
			   setContentView(R.layout.my_info);
			   mContext = this;
				getFunction = new GetFunctions();
				initViews();
				// Starts the load chain with the category list; the user info is only requested
				// once that reply has been handled.
				dataLoad(0);
				
				}
		   
		 private void initViews() {
		        mContext = this;
		        my_info_user_name = (TextView) findViewById(R.id.my_info_user_name);
		        // Appends the user name to whatever text the label already holds.
		        my_info_user_name.setText(my_info_user_name.getText()+Constant.UserName);
		        
		        save = (RelativeLayout) findViewById(R.id.save);
		        save.setOnClickListener(this);
		        
			    face = (MImageView) findViewById(R.id.face);
				nickname_edit = (EditText) findViewById(R.id.nickname_edit);
				phone_edit = (EditText) findViewById(R.id.phone_edit);
			    email_edit = (EditText) findViewById(R.id.email_edit);
			    cate_edit = (TextView) findViewById(R.id.cate_edit);
			    sex_edit = (TextView) findViewById(R.id.sex_edit);
		  	}
		 
		 
		 @Override
		 public void dataLoad(int... id) {
				switch (id[0]) {
				case 0:
					loadData(new Updateone2json("GetYellowType",new String[][]{{"UType",
						"Yellow"}, {"MHID", Constant.MHID},
						{"Method", "GetYellowType"}}));
					break;
				case 1:
					loadData(new Updateone2json("GetUserInfo", new String[][]{{"UType",
						"Center"}, {"MHID", Constant.MHID},{"Method", "GetInfo"}, {"LoginId", Constant.LoginId},
						{"UserName", Constant.UserName}, {"UserPass",Constant.UserPass}}));
					break;
					
				case 2:
					// Reads the edit fields at call time, so brandType must already be set from
					// the category text, as onClick does just before calling this.
					loadData(new Updateone2json("SetInfo", new String[][]{{"UType",
						"Center"}, {"MHID", Constant.MHID},{"Method", "SetInfo"}, {"LoginId", Constant.LoginId},
						{"UserName", Constant.UserName}, {"UserPass",Constant.UserPass},{"NickName",nickname_edit.getText().toString()},
						{"BrandType",brandType},{"Sex",sex_edit.getText().toString()},{"Phone",phone_edit.getText().toString()},
						{"Email", email_edit.getText().toString()},{"ImageUrl",""}}));
					break;
				
				}
			}
		 
		 
		    @Override
		    public void disposeMessage(Son s) throws Exception {
		        // Each branch handles one reply kind and is skipped when s.build is null.
		        if ((s.build != null) && s.mgetmethod.equals("GetYellowType")) {
		        	 JsonRoot builder = (JsonRoot) s.build;
		            // The arrays are only replaced when the list is non-empty. With an empty list
		            // they keep their previous contents, which are empty on the first load.
		            if (builder.tickets.size() > 0) {
		                data = new String[builder.tickets.size()];
		                feileiids = new String[builder.tickets.size()];
		            }
		            for (int i = 0; i < builder.tickets.size(); i++) {
		            	feileiids[i] = builder.tickets.get(i).id;
		                data[i] = builder.tickets.get(i).typename;
		                }
		            // The user info is requested only here, so its reply always finds the category
		            // arrays filled when it maps the id to a name.
		            dataLoad(1);
		        }
		        
		        if ((s.build != null) && s.mgetmethod.equals("GetUserInfo")) {
			        	 JsonUserInfo builder = (JsonUserInfo) s.build;
			        	 if (builder.userlist.size() > 0) {
			        		 nickname_edit.setText(builder.userlist.get(0).nickName);
			        		 phone_edit.setText(builder.userlist.get(0).phone);
			        		 email_edit.setText(builder.userlist.get(0).email);
			        		 sex_edit.setText(builder.userlist.get(0).sex);
			        		 // Example: with feileiids {"7","9"} and data {"A","B"}, a brandType
			        		 // of "9" matches i = 1 and shows "B"; if no id matches, cate_edit
			        		 // keeps its old text.
			        		 for (int i = 0; i < feileiids.length; i++) {
		                      	if (builder.userlist.get(0).brandType.equals(feileiids[i])) 
		                      		cate_edit.setText(data[i]);
		                    }	 
					        }
			        }
		        if ((s.build != null) && s.mgetmethod.equals("SetInfo")) {
		        	JsonResult builder = (JsonResult) s.build;
		            // A result of 1 shows the success toast and any other number the failure
		            // toast; a non-numeric result throws NumberFormatException out of this method
		            // instead.
		            if (Integer.parseInt(builder.result)==1) {
		            	  showTextToast(mContext, "保存成功");
		            }
		            else
		            	  showTextToast(mContext, "保存失败");
		        }
		       
		    
		    }


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.save:
				// Turns the shown name back into its id; the loop has no break, so a later
				// duplicate name wins, and with no match brandType keeps its previous value.
				for(int i=0;i<data.length;i++){
        			if(data[i].equals(cate_edit.getText().toString()))
        				brandType = feileiids[i];
        		}
				dataLoad(2);
				break;
				
			case R.id.face:
				showDialog();
				break;

			default:
				break;
			}
		}

	    private void showDialog() {
	        new AlertDialog.Builder(this)
	        .setTitle("请选择上传头像的方式")
	        .setItems(items, new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                switch (which) {
	                case 0:
	                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                    // 判断存储卡是否可以用，可用进行存储
	                    if (Tools.hasSdcard()) 
	                    {
	                        // When storage is present the camera writes the full photo to
	                        // IMAGE_FILE_NAME in external storage, where onActivityResult reads it
	                        // back.
	                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
	                        		Uri.fromFile(new File(Environment
	                                                .getExternalStorageDirectory(),
	                                                IMAGE_FILE_NAME)));
	                    }
	                    startActivityForResult(intentFromCapture,CAMERA_REQUEST_CODE);
	                    break;
	                case 1:
	                    Intent intentFromGallery = new Intent();
	                    intentFromGallery.setType("image/*");
	                    intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
	                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
	                    break;
	                }
	            }
	        })
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();
	            }
	        })
	        .show();
	    }
		
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        //结果码不等于取消时候
	        if (resultCode != RESULT_CANCELED) {
	            switch (requestCode) {
	            case IMAGE_REQUEST_CODE:
	                // A gallery pick returns the chosen image's Uri in the Intent, which goes
	                // straight to the crop step.
	                startPhotoZoom(data.getData());
	                break;
	            case CAMERA_REQUEST_CODE:
	                if (Tools.hasSdcard()) {
	                    // Reads the same path that showDialog passed as EXTRA_OUTPUT, so the two
	                    // must stay in step.
	                    File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
	                    startPhotoZoom(Uri.fromFile(tempFile));
	                } else {
	                    Toast.makeText(MyInfoAct.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
	                            .show();
	                }
	                break;
	            case RESULT_REQUEST_CODE:
	                // The crop step returns its bitmap inside the Intent extras, which
	                // getImageToView reads.
	                if (data != null) {
	                    getImageToView(data);
	                }
	                break;
	            }
	        }
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	    public void startPhotoZoom(Uri uri) {
	        // Asks a crop activity for a 1:1 crop scaled to 320 by 320 pixels; return-data makes
	        // it send the bitmap back in the result extras under "data", which the
	        // RESULT_REQUEST_CODE branch consumes.
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        // 设置裁剪
	        intent.putExtra("crop", "true");
	        // aspectX aspectY 是宽高的比例
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        // outputX outputY 是裁剪图片宽高
	        intent.putExtra("outputX", 320);
	        intent.putExtra("outputY", 320);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, RESULT_REQUEST_CODE);
	    }
	   /**
	    * Shows the cropped bitmap in face and keeps a compressed copy in photoBytes; does nothing
	    * when the result carries no extras.
	    */
	   private void getImageToView(Intent data) {
	        Bundle extras = data.getExtras();
	        if (extras != null) {
	            Bitmap photo = extras.getParcelable("data");
	            Drawable drawable = new BitmapDrawable(photo);
	            face.setImageDrawable(drawable);
	            photoBytes = Bitmap2Bytes(photo);
	        }
	    }
	    public static byte[] Bitmap2Bytes(Bitmap bm) {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        // JPEG at quality 30 of 100 trades image quality for a small byte array.
	        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
	        return baos.toByteArray();
	    }
	
		
	    
		//所属类别对话框点击
	    public void cate_dialog(View view) {
	   		// Offers the category names and writes data[which] into cate_edit, which onClick later
	   		// maps to an id; before the list reply arrives data is empty and the dialog has no
	   		// items.
	   		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	   		builder.setTitle("请选择");
	   		builder.setItems(data, new DialogInterface.OnClickListener() {

	   			@Override
	   			public void onClick(DialogInterface dialog, int which) {
	   				cate_edit.setText(data[which]);
	   			}
	   		});

	   		builder.setNegativeButton("取消",
	   				new DialogInterface.OnClickListener() {

	   					@Override
	   					public void onClick(DialogInterface arg0, int arg1) {

	   					}
	   				});

	   		// 显示选择菜单
	   		builder.create().show();
	   	}

	  	//性别对话框点击
   	    public void sex_dialog(View view) {
   	   		AlertDialog.Builder builder = new AlertDialog.Builder(this);
   	   		builder.setTitle("请选择");
   	   		builder.setItems(sex, new DialogInterface.OnClickListener() {

   	   			@Override
   	   			public void onClick(DialogInterface dialog, int which) {
   	   				sex_edit.setText(sex[which]);
   	   			}
   	   		});

   	   		// 显示选择菜单
   	   		builder.create().show();
   	   	}

   	    /**
   	     * 打印toast提示
   	     * 
   	     * @param context
   	     * @param msg
   	     */
   	    private void showTextToast(Context context, String msg) {
   	        // Reuses one Toast, so a new message replaces the text of the last one instead of
   	        // queueing another.
   	        if (toast == null) {
   	            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
   	        } else {
   	            toast.setText(msg);
   	        }
   	        toast.show();
   	    }
		
		//返回按钮
		public void main_back(View button) {
			Intent i = new Intent();
			// Reports RESULT_OK to the caller; overridePendingTransition comes right after finish
			// so the zoom animation applies to this exit.
			setResult(RESULT_OK, i);
			finish();
			overridePendingTransition(R.anim.zoom_right_in,
					R.anim.zoom_right_out);
		}
}
