package com.ch999.order.model.bean

import java.io.Serializable

// The parts of an order evaluation (NewOrderEvaluateData): staff, products, tags and pictures.

/** A tag of a score level; select marks the tags the user picked. */
class TagsBean(var id: Int = 0, var name: String = "", var select: Boolean = false) : Serializable

/** The tags offered for one score level. */
class EvaluateTagsBean(var level: Int = 0, var tags: MutableList<TagsBean>? = mutableListOf()) : Serializable

class ScoreTypeBean(var evaluateTags: List<EvaluateTagsBean>? = listOf()) : Serializable

/** A staff member who served the order, with the score the user gives. */
class EmployeesBean(
    var staffId: Int = 0,
    var job: Int = 0,
    var name: String = "",
    var score: Int = 0,
    var isScoreSelect: Boolean = false,
    var notServiceMe: Boolean = false,
    var scoreTypes: List<ScoreTypeBean> = listOf()
) : Serializable

/** A tag the server guesses for a product comment; localText is what the user wrote to it. */
class ForecastTagData(
    var id: Int = 0,
    var name: String = "",
    var isLocalSelected: Boolean = false,
    var localText: String = ""
) : Serializable

class LocalContent(var content: String, var tags: MutableList<ForecastTagData>) : Serializable

class LocalPoints(var totalPoints: Int = 0) : Serializable

/** A picture (type 1) or video (type 2) of a product comment: uploadState 1 uploading, 0 uploaded, -1 failed. */
class PicSelectEvaluateBean : Serializable {
    var type: Int = 1
    var source: Int = 1
    var image: String = ""
    var duration: Float = 0f
    var uploadState: Int = 0
    var video: String = ""
    var fid: String = ""
    val isVideo: Boolean get() = type == 2
}

/** The comment of one product of the order. */
class ProductCommentBean(
    var basketId: Int = 0,
    var productName: String = "",
    var score: Int = 0,
    var isEvaluateExpand: Boolean = false,
    var content: String = "",
    var files: MutableList<PicSelectEvaluateBean> = mutableListOf(),
    var tags: List<ForecastTagData>? = listOf(),
    var localContent: LocalContent? = null,
    var localPoints: LocalPoints? = null
) : Serializable {
    val hasContent: Boolean get() = content.isNotEmpty() || files.isNotEmpty()
}

class DefaultCommentBean(var content: String = "") : Serializable

class HygieneCommentBean(var hygieneScore: Int = 0, var hygieneContent: String = "") : Serializable

class ServiceRecommendBean(
    var remark: String = "",
    var score: Int = 0,
    var recommendTags: List<EvaluateTagsBean> = listOf()
) : Serializable

data class AreaCommentBean(var score: Int = 0, var evaluateTags: List<EvaluateTagsBean> = listOf()) : Serializable

class ExplainBean(var productExplain: String = "", var productExplain2: String = "") : Serializable

/** The points rules; product is the rule text of a product comment. */
class EvaluationPointsRuleBean(var product: String = "") : Serializable

class StandbyCommentBean(
    var score: Int = 0,
    var used: Boolean = false,
    var evaluateTags: List<EvaluateTagsBean> = listOf()
) : Serializable

/** What the product rows of the evaluation show besides the comments. */
class ProductArgsBean(
    val defaultComments: List<DefaultCommentBean>,
    val productExplain: String,
    val productExplain2: String,
    val evaluationPointsRule: String,
    val isEdiFolded: Boolean
)
