/*
 * Builds OkHttp multipart parts for uploading images, video snapshots, voice files and
 * chat-message fields. Image paths go through one size rule: a file over 500000 bytes is decoded
 * as a sampled bitmap at 360 by 640, written back to disk, and the written file is attached in
 * place of the original. A chat message is built by getSendMessageParts, which takes the content
 * part, sender, receiver and type from getMustParts and then appends optional single-field parts
 * such as getClientMsgIdPart or getExtraPart. FileUtils.createCompressFolder is called before
 * anything is written into the compress folder.
 */
package com.norvira.tika.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norvira.baselib.utils.FileUtils;
import com.norvira.baselib.utils.ImageUtils;
import com.norvira.baselib.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateUtils {

    /**
     * 生成上传额外图片用的 MultiPart 集合, 超过 500000 字节的图片先压缩
     *
     * @param filePath filePath--图片path
     * @return MultipartBody.Part 集合, 没有图片时为 null
     */
    public static List<MultipartBody.Part> getUpdateList(String... filePath) {
        // An empty varargs call returns null, while the List overload returns an empty list, so
        // callers of this overload must check for null.
        if(filePath.length == 0){
            return null;
        }

        // Created before the loop because compressed copies are written into this folder.
        FileUtils.createCompressFolder();
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part addPart;
        for (String aFilePath : filePath) {
            //压缩图片 略缩图
            File file = new File(aFilePath);
            // Example: a 2000000-byte photo at /a/b/c.jpg is resampled and saved as the compress
            // folder path plus c.jpg, while a 400000-byte photo is attached unchanged; two inputs
            // with the same file name map to the same compressed path.
            if(file.length() > 500000){
                file = ImageUtils.bitmap2File(ImageUtils.decodeSampledBitmap(aFilePath, 360,640),
                        FileUtils.getCompressFolderPath()+getFileName(aFilePath));
            }
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part uses the field name multipartFiles, so the images form one repeated form
            // field in input order.
            addPart = MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestFile);
            parts.add(addPart);
        }

        return parts;
    }

    /**
     * Same size rule and field name as the varargs overload, but an empty list gives an empty
     * list, and file sizes before and after compression are logged.
     */
    public static List<MultipartBody.Part> getUpdateList(List<String> filePath) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        MultipartBody.Part addPart;

        FileUtils.createCompressFolder();

        for (int i =0; i<filePath.size();i++) {
            //压缩图片 略缩图
            File file = new File(filePath.get(i));
            L.i(UpdateUtils.class,"old file size  is  =  "+file.length());
            if (file.length()>500000){
                file = ImageUtils.bitmap2File(ImageUtils.decodeSampledBitmap(filePath.get(i), 360,640),
                        FileUtils.getCompressFolderPath()+getFileName(filePath.get(i)));
                L.i(UpdateUtils.class,"img file url is  =  "+file.getAbsolutePath());
                L.i(UpdateUtils.class,"new img file size is  =  "+file.length());
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            addPart = MultipartBody.Part.createFormData("multipartFiles", file.getName(), requestFile);
            parts.add(addPart);
        }

        return parts;
    }

    /**
     * 一般视频和语音文件用
     */
    public static MultipartBody.Part getUpdateVideoVoicePart(String filePath) {
        // Only the path string is checked; the file is attached with no size check or compression
        // under the field name filePath.
        if ( filePath == null || TextUtils.isEmpty(filePath)){
            return null;
        }
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("filePath", file.getName(), requestFile);
    }

    /**
     * 视频第一张图片
     */
    public static MultipartBody.Part getUpdateVideoFirstPart(Bitmap bitmap) {
        if (bitmap == null){
            return null;
        }

        FileUtils.createCompressFolder();
        // Only the last path segment survives getFileName, so the file lands in the compress
        // folder named by the current time in milliseconds, e.g. 12345 becomes 12345.jpg.
        String aFilePath = FileUtils.getVideoFirstImgPath()+new Date().getTime()+".jpg";
        File file = ImageUtils.bitmap2File(bitmap,FileUtils.getCompressFolderPath()+getFileName(aFilePath));

        // The snapshot is written first and measured afterwards; if it exceeds 500000 bytes it is
        // resampled and overwrites the same path.
        if (file.length()>500000){
            file = ImageUtils.bitmap2File(ImageUtils.decodeSampledBitmap(file.getAbsolutePath(), 360,640),
                file.getAbsolutePath());
        }

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("videoFirstPath", file.getName(), requestFile);
    }

    /**
     * 生成消息的必有 MultiPart 集合 (消息内容、发送方、接收方、消息类型)
     *
     * @param contentMsg 消息内容(1.文本内容、2.文件真实地址（语音、图片）)
     * @param from       消息发送方Id
     * @param to         消息接收方Id
     * @param msgType    消息类型
     * @return 消息的必有Parts, 消息内容为空时为 null
     */
    private static List<MultipartBody.Part> getMustParts(String contentMsg, long from, long to, int msgType) {

        // Returning null here is what lets getSendMessageParts skip the must parts entirely.
        if (contentMsg == null || TextUtils.isEmpty(contentMsg)){
            return null;
        }else {
            L.i(UpdateUtils.class,"contentMsg is : "+contentMsg);
            boolean isImage = isImage(contentMsg);
            L.i(UpdateUtils.class,"contentMsg is type img : "+ isImage);
        }

        List<MultipartBody.Part> parts = new ArrayList<>();

        MultipartBody.Part msgPart;
        //图片或录音
        if (contentMsg.endsWith(".amr")) {
            File file = new File(contentMsg);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            msgPart = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);
        }else if (isImage(contentMsg)){
            File file = new File(contentMsg);
               if (file.length()>500000){
                   //压缩后覆盖原图片
                   file = ImageUtils.bitmap2File(ImageUtils.decodeSampledBitmap(contentMsg, 360,640),
                       contentMsg);
               }
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            msgPart = MultipartBody.Part.createFormData("multipartFile", file.getName(), requestFile);
        }else {
            // Any other content, including a path with an unrecognized extension, is sent as the
            // plain text field msg.
            msgPart = MultipartBody.Part.createFormData("msg", contentMsg);
        }

        // Numbers become text by string concatenation, e.g. a from of 42 is sent as "42".
        MultipartBody.Part fromPart = MultipartBody.Part.createFormData("from", "" + from);
        MultipartBody.Part toPart = MultipartBody.Part.createFormData("to", "" + to);
        MultipartBody.Part typePart = MultipartBody.Part.createFormData("msgType", "" + msgType);

        // Parts are added in the order content, from, to, msgType.
        parts.add(msgPart);
        parts.add(fromPart);
        parts.add(toPart);
        parts.add(typePart);

        return parts;
    }

    private static boolean isImage(String path){
        // Needs at least one character before the extension and matches only all-lowercase or
        // all-uppercase spellings, so photo.Jpg is not an image and is sent as text.
        return path.matches(".+(\\.JPEG|\\.jpeg|\\.JPG|\\.jpg|\\.png|\\.PNG|\\.webp|\\.WEBP|\\.gif|\\.GIF|\\.bmp|\\.BMP)$");
    }


    public static MultipartBody.Part getClientMsgIdPart(long clientMsgId){
        // The id travels as decimal text under clientMsgId.
        return MultipartBody.Part.createFormData("clientMsgId","" + clientMsgId);
    }


    public static MultipartBody.Part getDurationPart(long duration){
        return MultipartBody.Part.createFormData("duration","" + duration);
    }


    public static MultipartBody.Part getExtraPart(String extra){
        return MultipartBody.Part.createFormData("extra", extra);
    }


    public static MultipartBody.Part getSendMyselfPart(boolean sendMeSelf){
        // The boolean is sent as the text true or false.
        return MultipartBody.Part.createFormData("sendMyself","" + sendMeSelf);
    }


    public static MultipartBody.Part getPushContentPart(String pushContent){
        return MultipartBody.Part.createFormData("pushContent", pushContent);
    }


    /**
     * 发送一般聊天信息
     * @param contentMsg 消息内容
     * @param from       消息发送方Id
     * @param to         消息接收方Id
     * @param msgType    消息类型
     */
    public static List<MultipartBody.Part> getSendMessageParts(String contentMsg, long from, long to, int msgType,
                                                               MultipartBody.Part... extraParts){
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Empty content has no must parts; the request then lacks them and the send fails.
        List<MultipartBody.Part> mustParts = getMustParts(contentMsg, from, to, msgType);
        if (mustParts != null) {
            parts.addAll(mustParts);
        }
        // Extra parts follow the must parts in the order given; an empty varargs array adds
        // nothing.
        parts.addAll(Arrays.asList(extraParts));
        return parts;
    }


    private static String getFileName(String path) {
        // Example: /x/y/pic.png gives pic.png; a path without a slash is returned whole, and
        // because split drops trailing empty strings, a/b/ gives b.
        String[] split = path.split("/");
        return split[split.length - 1];
    }

}
