/*
 * Runs the task-center requests of TaskCenterActivity. Each method subscribes to one MineModel
 * call and, on success, hands the result to a matching callback on the view. Reward claims, avatar
 * updates and name updates are independent requests, and nothing here orders them. A caller that
 * updates the avatar and then claims its reward must wait for afterUpAVAtar before calling
 * getUpAvatar.
 */
package com.pellerio.mine.presenter;

import com.pellerio.global.http.ServiceResponse;
import com.pellerio.mine.activity.TaskCenterActivity;
import com.pellerio.mine.model.MineModel;
import com.pellerio.mine.model.TaskList;
import com.pellerio.mine.model.UserReturn;
import com.pellerio.mvp.Presenter;

/**
 * 任务中心：任务列表、领取奖励、上传头像和昵称（完成一次性任务）
 */
public class TaskCenterPresenter extends Presenter<TaskCenterActivity> {

    public void getTaskList() {
        // unsafeSubscribe subscribes without RxJava's SafeSubscriber wrapper, so errors go
        // straight to the ServiceResponse subscriber's own handling.
        MineModel.getTaskList().unsafeSubscribe(new ServiceResponse<TaskList>() {
            @Override
            public void onNext(TaskList taskList) {
                getView().initSetView(taskList);
            }
        });
    }

    /*领取任务奖励*/
    public void getReward(final int taskId) {
        MineModel.getReward(taskId).unsafeSubscribe(new ServiceResponse<UserReturn>() {
            @Override
            public void onNext(UserReturn userReturn) {
                // taskId goes back with the result so the view knows which task was claimed; it is
                // final so the anonymous subscriber can capture it.
                getView().afterDo(userReturn, taskId);
            }
        });
    }

    /*头像、昵称任务完成后领取奖励*/
    public void getUpAvatar(int taskId) {
        MineModel.getReward(taskId).unsafeSubscribe(new ServiceResponse<UserReturn>() {
            @Override
            public void onNext(UserReturn userReturn) {
                getView().afterRewardAvara(userReturn);
            }
        });
    }

    /*微信登录用户一次领取头像和昵称两个任务的奖励*/
    public void weChatGetReward(int avatarTaskId, final int nameTaskId) {
        // flatMap starts the name claim only after the avatar claim emits, so the two requests run
        // one after the other. If the avatar claim fails, the name claim never starts and
        // afterWeChatReward is not called. Only the name claim's result reaches onNext, and it is
        // ignored there.
        MineModel.getReward(avatarTaskId)
                .flatMap(userReturn -> MineModel.getReward(nameTaskId))
                .unsafeSubscribe(new ServiceResponse<UserReturn>() {
                    @Override
                    public void onNext(UserReturn userReturn) {
                        getView().afterWeChatReward();
                    }
                });
    }

    public void upAvatar(String userId, String avatar) {
        // The response body is ignored; success alone triggers afterUpAVAtar.
        MineModel.updataAvatar(userId, avatar).unsafeSubscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                getView().afterUpAVAtar();
            }
        });
    }

    public void updataName(String userId, String name) {
        MineModel.updataName(userId, name).unsafeSubscribe(new ServiceResponse<Object>() {
            @Override
            public void onNext(Object object) {
                getView().afterUpName();
            }
        });
    }
}
