/*
 * Builds the evaluation screen around MyOrderEvaluateViewModel, which is scoped to the
 * EvaluateGoodsFragment the activity adds. setUp observes the evaluation data and the submit,
 * reward and staff-detail results, then starts the evaluation and staff loads. Each data change
 * rebuilds the staff rows in refreshView. Scores and tag choices are written straight into the
 * EmployeesBean objects held in that data, and the experience text is copied in just before
 * submit.
 */
package com.ch999.order.view

import android.os.Bundle
import android.view.Gravity
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import cc.RoutePath
import com.ch999.commonUI.ToastUtil
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.order.R
import com.ch999.order.model.bean.EmployeesBean
import com.ch999.order.viewmodel.MyOrderEvaluateViewModel
import com.scorpio.mylib.Routers.Router

/**
 * The order evaluation: the staff who served (a score of 1 to 5 and the tags of that score, a
 * points reward once evaluated), the products (EvaluateGoodsFragment), the experience comment and
 * the submit. Extras: "code" the order id, "type" the order type.
 */
@RoutePath(value = ["orderEvaluate", "https://m.shop.example/order/evaluate/:code"])
class OrderEvaluateActivity : PririlixBaseActivity() {
    private lateinit var viewModel: MyOrderEvaluateViewModel
    private lateinit var employees: LinearLayout
    private lateinit var staffText: TextView
    private lateinit var experience: EditText
    private lateinit var points: TextView
    private var code = ""
    private var type = "1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_evaluate)
        code = intent.getStringExtra("code") ?: ""
        type = intent.getStringExtra("type") ?: "1"
        val goods = EvaluateGoodsFragment.newInstance()
        // commitNow attaches the fragment at once. That matters because a ViewModelProvider cannot
        // read the ViewModel store of a detached fragment on the next line.
        supportFragmentManager.beginTransaction().replace(R.id.fl_evaluate_goods, goods).commitNow()
        // The view model belongs to the fragment, not the activity, so it lives as long as that
        // fragment does.
        viewModel = ViewModelProvider(goods).get(MyOrderEvaluateViewModel::class.java)
        findViewById()
        setUp()
    }

    override fun findViewById() {
        employees = findViewById(R.id.ll_evaluate_employees)
        staffText = findViewById(R.id.tv_evaluate_staff)
        experience = findViewById(R.id.et_evaluate_experience)
        points = findViewById(R.id.tv_evaluate_points)
    }

    override fun setUp() {
        // Any change in the evaluation data redraws the whole page.
        viewModel.evaluateDataChanged().observe(this) { refreshView() }
        viewModel.evaluateResult.observe(this) { result ->
            ToastUtil.show(this, result.msg)
            // After a successful submit the points earned are shown, then the evaluation is loaded
            // again.
            if (result.isSucc) {
                points.text = "获得积分 ${result.data.points}"
                viewModel.loadEvaluation(this, code, type)
            }
        }
        // Shows the success value, or the exception's message on failure.
        viewModel.rewardResult.observe(this) { result ->
            ToastUtil.show(this, result.getOrElse { it.message })
        }
        // Only a successful answer whose second element is not null sets the staff line and its
        // link; anything else is ignored.
        viewModel.staffDetail.observe(this) { result ->
            result.getOrNull()?.second?.let { staff ->
                staffText.text = "服务人员：${staff.name}"
                staffText.setOnClickListener { openStaffHome(staff.staffId, staff.job) }
            }
        }
        findViewById<TextView>(R.id.tv_evaluate_submit).setOnClickListener {
            // The typed comment is copied into the data just before submitting, because the field
            // is only ever written from the data, never read back elsewhere.
            viewModel.evaluateData().experienceComment = experience.text.toString()
            viewModel.submit(this)
        }
        viewModel.loadEvaluation(this, code, type)
        viewModel.loadStaffDetail(this, 0, code, type)
    }

    override fun refreshView() {
        val data = viewModel.evaluateData()
        // Rewriting the field on every refresh replaces anything typed but not yet submitted with
        // the stored comment.
        experience.setText(data.experienceComment)
        // Once evaluated, the total points are shown; before that, the reward tips are shown
        // instead.
        points.text = if (data.isCommented) "已获得积分 ${data.totalPoints}" else data.rewardTips
        employees.removeAllViews()
        data.employees.forEach { employee ->
            employees.addView(TextView(this).apply {
                text = employee.name
                setOnClickListener { openStaffHome(employee.staffId, employee.job) }
            })
            val tags = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
            val selector = NumberSelectorView(this, 5, Gravity.START, LinearLayout.HORIZONTAL, 0, 1, 0)
            // Picking a score writes it into the employee and redraws only that employee's tags,
            // since the tags depend on the score level.
            selector.setListener { score ->
                employee.score = score
                employee.isScoreSelect = true
                showTags(tags, employee)
            }
            if (employee.score > 0) {
                // A stored score is selected again after each redraw. select receives score + 1,
                // so a stored 4 is passed as 5, and a score of 0 selects nothing.
                selector.select(employee.score + 1)
            }
            // Whether the score can be changed follows canEditAll.
            selector.setClickable(data.canEditAll)
            selector.setUrl("已评价的服务不能修改")
            employees.addView(selector.container)
            employees.addView(tags)
            showTags(tags, employee)
            // Tipping 10 points is offered only once the order has been evaluated, with one button
            // per employee.
            if (data.isCommented) {
                employees.addView(TextView(this).apply {
                    text = "打赏 10 积分"
                    setOnClickListener { viewModel.rewardStaff(this@OrderEvaluateActivity, employee.staffId, 10) }
                })
            }
        }
    }

    /** The tags of the employee's score level, as check boxes. */
    private fun showTags(tags: LinearLayout, employee: EmployeesBean) {
        tags.removeAllViews()
        // Only the first score type is used, and only its tag group whose level equals the score
        // is shown. A score with no matching group, such as 0, shows no tags.
        employee.scoreTypes.getOrNull(0)?.evaluateTags?.find { it.level == employee.score }?.tags?.forEach { tag ->
            tags.addView(CheckBox(this).apply {
                text = tag.name
                isChecked = tag.select
                // Ticking writes straight into the tag bean, so the choice lives in the shared
                // data rather than in the view.
                setOnCheckedChangeListener { _, checked -> tag.select = checked }
            })
        }
    }

    private fun openStaffHome(staffId: Int, job: Int) {
        val bundle = Bundle().apply {
            putInt("staffId", staffId)
            putInt("job", job)
            // The order id comes from the loaded evaluation data, not from the "code" extra. It is
            // passed with staffId and job as the int extras StaffHomeActivity declares.
            putInt("orderId", viewModel.evaluateData().orderId)
        }
        Router.RouterBuilder().setUrl("staffHome").setBundle(bundle).setContext(this).go()
    }
}
