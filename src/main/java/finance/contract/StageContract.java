/*
 * Contract for stage data: loadStage takes no arguments, the callback returns a
 * PririlixStageEntity, and the view shows it or a failure message.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.PririlixStageEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface StageContract {

    interface StageView extends BaseView<StageContract.StagePresenter> {
        void showStage(PririlixStageEntity data);

        void onFail(String msg);
    }

    interface StagePresenter extends BasePresenter {
        void loadStage();
    }

    interface StageCallback {
        void onLoad(ActivityJsonCallback<PririlixStageEntity> callback);
    }

}
