/*
 * Adapter over a plain list of rooms whose check state lives on each FenrofenRoom. Tapping a row
 * flips that room object's flag, so whoever holds itemList sees the choices directly.
 */
package com.fenrofen.family.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenrofen.family.R
import com.fenrofen.sdk.bean.FenrofenRoom

/**
 * Rooms offered when creating a family; tapping a row checks or unchecks the room.
 */
class RoomCreateAdapter : RecyclerView.Adapter<RoomCreateAdapter.RoomHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the holder has to refresh after
     * replacing it.
     */
    var itemList: MutableList<FenrofenRoom> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_room_create, parent, false)
        return RoomHolder(view)
    }

    override fun onBindViewHolder(holder: RoomHolder, position: Int) {
        val room = itemList[position]
        holder.tvName.text = room.roomName
        holder.checkBox.isChecked = room.isCheck
        holder.itemView.setOnClickListener {
            room.isCheck = !room.isCheck
            // adapterPosition is read when the row is clicked rather than when it was bound, so
            // the right row redraws even after items have moved.
            notifyItemChanged(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int = itemList.size

    class RoomHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvName: TextView = itemView.findViewById(R.id.tv_room_name)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkbox)
    }
}
