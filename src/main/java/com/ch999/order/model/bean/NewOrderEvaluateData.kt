/*
 * Holds the state of one order evaluation form: staff, product, hygiene, recommendation, area and
 * standby ratings, plus server flags. Computed properties derive edit rights, a history key and
 * the "all five stars" check from these fields; the check returns false whenever AppConfigUtils
 * reports the feature as disabled. copy merges ratings, text and tag selections from another
 * instance into the nested beans this one already holds, changing them in place. copy matches
 * items by tag level, by staffId with job, or by basketId, and copyTags only adds selections.
 */
package com.ch999.order.model.bean

import com.ch999.jiujibase.util.AppConfigUtils

data class NewOrderEvaluateData(
    var evaluationId: Int = 0,
    var experienceComment: String = "",                                 //服务体验评价
    var orderId: Int = 0,
    var type: String = "",
    var from: String = "",
    var anonymous: Boolean = false,
    var hasJishu: Boolean = false,
    var employees: MutableList<EmployeesBean> = mutableListOf(),        //服务人员
    var productComments: MutableList<ProductCommentBean> = mutableListOf(),//产品评价
    var defaultComments: MutableList<DefaultCommentBean> = mutableListOf(),//默认评论
    var hygieneShow: Boolean? = false,                                  //是否展示 - 卫生状况
    var hygieneComments: HygieneCommentBean = HygieneCommentBean(),     //卫生状况评论
    var recommend: ServiceRecommendBean = ServiceRecommendBean(),       //推荐语
    var areaComments: AreaCommentBean = AreaCommentBean(),              //区位评论/星级
    var areaImg: String = "",                                           //区位评论图片
    var areaRemark: String = "",                                        //区位评论内容
    var productEvaluationPicture: String = "",
    var evaluationTopInfo: String = "",
    var areaName: String = "",
    var explain: ExplainBean = ExplainBean(),
    var totalPoints: Int = 0,
    var evaluationPointsRule: EvaluationPointsRuleBean = EvaluationPointsRuleBean(),
    var delivery: Int = 0,
    var addNewVersionType: Int = 0,
    var guideStatus: Int = 0,
    var rewardTips: String = "",
    var standbyComment: StandbyCommentBean? = StandbyCommentBean(),
    var standbyFlag: Boolean? = false,
    var maxTotalPoints: Int = 0,
    var productUnfold: Boolean? = false,
    var relaxScoreLimit: Boolean = false, // 为 true 时已评价也可全部编辑
    var limitTime: String? = "",
    var overFiveFlg: Int = 0,
    var complaintLink: String? = "",
    var introSubsidyGoodsQuestion: String? = "",
    var introSubsidyGoods: Int = 0,
    var hasLocalCache: Boolean = false,
    var localProductExpanded: Boolean = false,// 产品是否展开
    var experienceCommentTips: String? = null,//体验评论提示文案
    var employeeLowerTips: String? = null,
) {

    // True before the first submission (evaluationId is 0) or, after it, only when relaxScoreLimit
    // is set.
    val canEditAll: Boolean get() = !isCommented || relaxScoreLimit

    // Per-order key, e.g. orderId 123 gives "OrderEvaluateHistory_123".
    val keyHistory: String get() = "OrderEvaluateHistory_$orderId"

    // Hidden when there is no area name or the area comment equals a newly constructed default
    // bean.
    val hideAreaView: Boolean get() = areaName.isEmpty() || areaComments == AreaCommentBean()

    val hasDoneOver5StarComment: Boolean get() = AppConfigUtils.isFeatureEnabled() && overFiveFlg == 1

    val isAll5StarComment: Boolean
        get() {
            if (!AppConfigUtils.isFeatureEnabled()) return false

            // Fails if the flag is already set, there are no employees, any employee or product
            // scores below 5, or the experience text is under 10 characters, so 9 characters
            // returns false.
            if (overFiveFlg != 0 || employees.isEmpty() || employees.find { it.score < 5 } != null || experienceComment.length < 10 || productComments.find { it.score < 5 } != null) {
                return false
            }

            // The area score only counts when the area view is shown.
            if (!hideAreaView && areaComments.score < 5) return false

            // A standby comment only counts when standbyFlag is true; a null comment counts as
            // score 0 and fails.
            if (standbyFlag == true && (standbyComment?.score ?: 0) < 5) return false

            return true
        }

    val isCommented: Boolean get() = evaluationId != 0

    val isEmployeeInFirstView: Boolean get() = delivery == 1 && AppConfigUtils.isFeatureEnabled()

    // 将另一份数据中已填写的评价内容同步到当前数据
    fun copy(data: NewOrderEvaluateData?) {
        // A null source leaves this instance unchanged.
        if (data == null) return
        guideStatus = data.guideStatus
        introSubsidyGoods = data.introSubsidyGoods

        // Writes into the existing hygiene bean instead of replacing it, so holders of that bean
        // see the change.
        hygieneComments.hygieneScore = data.hygieneComments.hygieneScore
        hygieneComments.hygieneContent = data.hygieneComments.hygieneContent

        recommend.remark = data.recommend.remark
        recommend.score = data.recommend.score
        // Runs after the score is copied, so both sides look up the tag group for the copied
        // level; earlier selections in the target are kept.
        recommend.recommendTags.find { it.level == recommend.score }?.let { first ->
            data.recommend.recommendTags.find { it.level == recommend.score }?.let { last ->
                copyTags(last.tags, first.tags)
            }
        }

        areaRemark = data.areaRemark

        areaComments.score = data.areaComments.score
        areaComments.evaluateTags.find { it.level == areaComments.score }?.let { first ->
            data.areaComments.evaluateTags.find { it.level == areaComments.score }?.let { last ->
                copyTags(last.tags, first.tags)
            }
        }
        // Inside apply, score, used and evaluateTags refer to the source's standby comment;
        // nothing is written if this instance's standby comment is null.
        data.standbyComment?.apply {
            if (data.standbyFlag == true) {
                this@NewOrderEvaluateData.standbyComment?.score = score
                this@NewOrderEvaluateData.standbyComment?.used = used
                this@NewOrderEvaluateData.standbyComment?.evaluateTags?.let { tags ->
                    tags.find { it.level == score }?.let { first ->
                        evaluateTags.find { it.level == score }?.let { last ->
                            copyTags(last.tags, first.tags)
                        }
                    }
                }
            }
        }

        experienceComment = data.experienceComment

        // Every employee is compared with every source employee; a match needs both staffId and
        // job.
        employees.forEach { first ->
            data.employees.forEach { last ->
                if (first.staffId == last.staffId && first.job == last.job) {
                    first.score = last.score
                    first.isScoreSelect = last.isScoreSelect
                    first.notServiceMe = last.notServiceMe
                    // The target group is looked up by last.score and the source group by
                    // first.score, which are equal after the assignment above.
                    first.scoreTypes.getOrNull(0)?.evaluateTags?.find {
                        it.level == last.score
                    }?.let { firstScore ->
                        last.scoreTypes.getOrNull(0)
                            ?.evaluateTags?.find { it.level == first.score }
                            ?.let { lastScore ->
                                copyTags(lastScore.tags, firstScore.tags)
                            }
                    }
                }
            }
        }
        localProductExpanded = data.localProductExpanded
        // Products pair up by basketId.
        productComments.forEach { first ->
            data.productComments.forEach { last ->
                if (first.basketId == last.basketId) {
                    first.score = last.score
                    first.isEvaluateExpand = last.isEvaluateExpand
                    // Plain content is cleared; the typed text is carried over in localContent
                    // instead.
                    first.content = ""
                    // Source files are appended to whatever files the target already has.
                    first.files.addAll(last.files)
                    // Selections are matched by tag id and only ever set, never cleared.
                    last.tags?.filter { it.isLocalSelected }?.forEach { bean ->
                        first.tags?.find { it.id == bean.id }?.let {
                            it.isLocalSelected = true
                            it.localText = bean.localText
                        }
                    }
                    // The rebuilt tag list holds this instance's own tag objects found by id; ids
                    // missing from the target's tags are dropped.
                    first.localContent = LocalContent(
                        last.localContent?.content ?: "",
                        mutableListOf<ForecastTagData>().apply {
                            last.localContent?.tags?.forEach { bean ->
                                first.tags?.find { bean.id == it.id }?.let { add(it) }
                            }
                        }
                    )
                }
            }
        }
    }

    // last is the source and first the target; a null list on either side does nothing, and only
    // selected tags are marked.
    private fun copyTags(last: MutableList<TagsBean>?, first: MutableList<TagsBean>?) {
        if (last == null || first == null) return
        last.filter { it.select }.forEach { bean ->
            first.find { bean.id == it.id }?.select = true
        }
    }
}
