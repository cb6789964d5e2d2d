package com.caltania.projectPCL.luckydraw.looklookgame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.cms.CmsCache
import com.caltania.projectPCL.R

/**
 * The look-look game's prize list (LookLookGameActivity's content): the prizes the draw token can
 * win, each opening its terms, and the buttons to the shoot screen, the rules and the terms.
 */
class LookLookGameFragment : Fragment() {

    companion object {
        fun newInstance(token: String, rewardProgramId: String) = LookLookGameFragment().apply {
            arguments = bundleOf("token" to token, "rewardProgramId" to rewardProgramId)
        }
    }

    private val host: LookLookGameView get() = requireActivity() as LookLookGameView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_look_look_game, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shoot = view.findViewById<View>(R.id.btn_look_look_shoot)
        // The shoot screen needs the prizes, so it opens only once they are here.
        shoot.isEnabled = false
        shoot.setOnClickListener { host.openShootScreen() }
        view.findViewById<View>(R.id.tv_look_look_rules).setOnClickListener { host.openFatGame() }
        view.findViewById<View>(R.id.tv_look_look_tnc).setOnClickListener { host.openTermsPage() }

        val token = arguments?.getString("token").orEmpty()
        ViewModelProvider(requireActivity()).get(LookLookGameViewModel::class.java).getWewardPrizes(token)
            .observe(viewLifecycleOwner) { prizes ->
                val list = prizes?.lookLookPrizes ?: return@observe
                host.setPrizes(list)
                val rows = view.findViewById<LinearLayout>(R.id.ll_look_look_prizes)
                rows.removeAllViews()
                val rewards = CmsCache.getInstance(requireContext()).rewardStore.getForCurrentLanguage().orEmpty()
                for (prize in list) {
                    val row = TextView(requireContext())
                    row.text = rewards.firstOrNull { it.prize_id == prize.prizeId }?.title ?: prize.prizeId
                    row.setOnClickListener { host.openPrizeTerms(prize.prizeId) }
                    rows.addView(row)
                }
                shoot.isEnabled = list.isNotEmpty()
            }
    }
}
