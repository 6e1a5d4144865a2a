package benefits

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

/**
 * Lists the club perks, each with its icon and title.
 */
class BenefitsAdapter(private val benefits: List<Benefit>) : RecyclerView.Adapter<BenefitsAdapter.BenefitViewHolder>() {

    class BenefitViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.benefit_icon)
        val title: TextView = view.findViewById(R.id.benefit_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BenefitViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_benefit, parent, false))

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        val benefit = benefits[position]
        holder.icon.setImageResource(benefit.iconResId)
        holder.title.setText(benefit.titleResId)
    }

    override fun getItemCount() = benefits.size
}
