/*
 * Defines a runtime exception that carries a numeric service result code and a Chinese user-facing
 * message looked up from that code. The constructor resolves the message through the static lookup
 * and hands it to RuntimeException, so getMessage and getCode come from the same input value.
 * ServiceResponse.onError checks for this type and shows its message as a toast unless the message
 * is empty.
 */
package com.pellerio.global.http;

public class ApiException extends RuntimeException {

    /**
     * Named aliases for some codes the lookup handles: 421 gives the banned-account text, 404 the
     * invalid-token text, 401 the re-login prompt, 402 the wrong-verification-code text and 406
     * the already-registered text.
     */
    public static int LOGIN_BLOCKING = 421;
    public static int ERROR_TOKEN = 404;
    public static int USER_NOT_LOGIN = 401;
    public static int ERROR_VCODE = 402;
    public static int USER_EXISTS = 406;

    private int code;
    /**
     * Static and shared by all instances: the lookup writes here and returns it, so the field
     * holds whichever message was resolved most recently by any construction.
     */
    private static String message;

    /**
     * The message is resolved before the superclass is built. For example, new ApiException(405)
     * gets the wrong-password text as its message and 405 as its code.
     */
    public ApiException(int resultCode) {
        super(getApiExceptionMessage(resultCode));
        this.code = resultCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps a code to its text with one switch in which every case assigns message before breaking.
     * Codes that are not listed fall through to the default case.
     */
    private static String getApiExceptionMessage(int code) {
        message = "";
        switch (code) {
            case 400:
                message = "不能关注自己";
                break;

            case 401:
                message = "请重新登录";
                break;
            case 402:
                message = "验证码错误";
                break;
            case 403:
                message = "没有操作权限";
                break;
            case 404:
                message = "token无效";
                break;
            case 405:
                message = "密码错误";
                break;
            case 406:
                message = "用户已注册";
                break;
            case 407:
                message = "用户不存在";
                break;
            case 408:
                message = "无效的内容";
                break;
            case 409:
                message = "昵称已被使用";
                break;
            case 410:
                message = "频繁登录";
                break;
            case 411:
                message = "频繁获取验证码";
                break;
            case 412:
                message = "参数不能全空";
                break;
            case 413:
                message = "动态不存在";
                break;
            case 414:
                message = "重复点赞";
                break;
            case 415:
                message = "重复关注";
                break;
            case 416:
                message = "参数缺失";
                break;
            case 417:
                message = "相册不存在";
                break;
            case 418:
                message = "照片不存在";
                break;
            case 419:
                message = "视频集不存在";
                break;
            case 421:
                message = "你被封号";
                break;
            case 422:
                message = "你被禁言";
                break;
            case 423:
                message = "男生不能操作";
                break;
            case 424:
                message = "众筹权限不足";
                break;
            case 425:
                message = "众筹项目不存在";
                break;
            case 426:
                message = "重复操作";
                break;
            case 427:
                message = "鲜花数量不足";
                break;
            case 429:
                message = "道具不足";
                break;
            case 430:
                message = "重复举报";
                break;
            case 431:
                message = "众筹项目已经结束";
                break;
            case 433:
                message = "商品不存在";
                break;
            case 434:
                message = "钻石不足";
                break;
            case 437:
                message = "女生不能操作";
                break;
            case 438:
                message = "已申请认证";
                break;
            case 446:
                message = "该相册不能上传照片";
                break;
            case 447:
                message = "该视频集不能上传视频";
                break;
            case 450:
                message = "重复种花";
                break;
            case 451:
                message = "尚未种花";
                break;
            case 452:
                message = "重复采花";
                break;
            case 453:
                message = "采花结束";
                break;
            case 454:
                message = "联系地址不存在";
                break;
            case 455:
                message = "操作次数已满";
                break;
            case 456:
                message = "权限不足";
                break;
            case 457:
                message = "没有支持不能评论";
                break;
            case 460:
                message = "未达到提现底金";
                break;
            case 462:
                message = "交易进行中";
                break;
            case 463:
                message = "已在其他设备登录";
                break;
            case 464:
                message = "认证中";
                break;
            case 473:
                message = "提现失败，请稍后再试";
                break;
            // 474 gives an empty string, so ServiceResponse.onServiceError shows no toast for this
            // code.
            case 474:
                message = "";
                break;
            // Any unlisted code gives the unknown-error text, for example 420, 428 or anything
            // outside 400 to 474.
            default:
                message = "未知错误";
                break;
        }

        return message;
    }
}
