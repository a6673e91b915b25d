/*
 * Shows every imago from the database in a two-column grid, with the player's coin total above it.
 * Owned entries show their display name and a drawable looked up by image name; locked ones show
 * their cost and a coin picture. Taps go from the view holder to the adapter's listener, which is
 * this fragment, and only owned entries open MonsterProfileActivity. Binding and clicks read the
 * fragment's monsters list, which showImagines reloads along with the coin text.
 */
package com.talveno.hoipolloilogoi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talveno.hoipolloilogoi.data.Database;
import com.talveno.hoipolloilogoi.model.Imago;
import com.talveno.hoipolloilogoi.model.Player;

import java.util.ArrayList;

public class ImaginesFragment extends Fragment implements VerbItemClickListener {
    public static final String ARG_UNLOCKED_IMAGO_ID = "ARG_UNLOCKED_IMAGO_ID";
    private TextView coinTextView;
    private ArrayList<Imago> monsters;

    public static ImaginesFragment newInstance(String unlockedMonsterId) {
        ImaginesFragment fragment = new ImaginesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_UNLOCKED_IMAGO_ID, unlockedMonsterId);
        fragment.setArguments(args);
        return fragment;
    }

    public ImaginesFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_imagines, container, false);

        coinTextView = view.findViewById(R.id.coins_earned_textView);

        monsters = Database.getInstance(getActivity()).getImagines();

        RecyclerView monstersRecyclerView = view.findViewById(R.id.imagines_recyclerView);
        // A fixed size lets item changes skip relaying out the RecyclerView itself.
        monstersRecyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2);
        monstersRecyclerView.setLayoutManager(gridLayout);

        // The adapter keeps this same list for its item count.
        MonstersAdapter adapter = new MonstersAdapter(monsters);
        adapter.setItemClickListener(this);
        monstersRecyclerView.setAdapter(adapter);

        // The text view must already be found above, because updateCoinCount writes into it.
        updateCoinCount();

        return view;
    }

    public void showImagines() {
        monsters = Database.getInstance(getActivity()).getImagines();
        updateCoinCount();
    }

    private void updateCoinCount() {
        int count = Player.getInstance(getActivity()).getCoins();
        // The template gets the current coin total from Player.
        String textToSet = String.format(getResources().getString(R.string.coins_earned), count);
        coinTextView.setText(textToSet);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the holder, which has already dropped NO_POSITION taps.
        Imago item = monsters.get(position);

        // Only allow owned monster to select for profile view
        if(item.getIsOwned()) {
            Intent intent = new Intent(getActivity(), MonsterProfileActivity.class);
            intent.putExtra(MonsterProfileActivity.IMAGO, item);
            startActivity(intent);
        }
    }

    private class MonstersAdapter extends RecyclerView.Adapter<MonstersAdapter.MonsterViewHolder> {

        private final ArrayList<Imago> monsters;

        /**
         * Null until setItemClickListener is called; taps are ignored while it is null.
         */
        private VerbItemClickListener itemClickListener;

        public void setItemClickListener(VerbItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public class MonsterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public TextView monsterName;
            public ImageView monsterImage;



            public MonsterViewHolder(View view) {
                super(view);

                monsterName = view.findViewById(R.id.imago_name_textView);
                monsterImage = view.findViewById(R.id.imago_imageView);

                // The whole cell takes the click, not just the image.
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // The position is NO_POSITION during layout changes; such a tap is dropped.
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(view, getAdapterPosition());
                }

            }
        }

        public MonstersAdapter(ArrayList<Imago> monsters) {
            this.monsters = monsters;
        }

        @Override
        public MonsterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            // Cells come from the full real display width: on 1080 px each is 1080 / 2 - 20 = 520
            // wide and 1040 tall, and with 10 px margins on each side takes 540 px, so two fill a
            // row.
            int unscaledImageViewWidth = (metrics.widthPixels / 2) - 20;
            int unscaledImageViewHeight = unscaledImageViewWidth * 2;

            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.fragment_monster, parent, false);


            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    unscaledImageViewWidth, unscaledImageViewHeight, 1);
            layoutParams.setMargins(10,10,10,10);
            view.setLayoutParams(layoutParams);


            return new MonsterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MonsterViewHolder holder, int position) {
            // Binding reads the fragment's list by position.
            Imago monster = ImaginesFragment.this.monsters.get(position);

            if (monster.getIsOwned()) {
                holder.monsterName.setText(monster.getDisplayName());

                String imageName = monster.getImageName();
                // Resource names are lowercase, so the image name is lowercased before it is
                // looked up among this app's drawables.
                int resourceId = getResources().getIdentifier(imageName.toLowerCase(),"drawable", requireActivity().getPackageName());
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), resourceId, null);

                holder.monsterImage.setImageDrawable(drawable);
            } else {
                // Locked entries put the cost into the unlock template in place of the name, and
                // show the coin drawable in place of the imago.
                String earnToUnlockText = String.format(getResources().getString(R.string.earn_to_unlock_template), monster.getCost());
                holder.monsterName.setText(earnToUnlockText);
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.owl_coin, null);
                holder.monsterImage.setImageDrawable(drawable);
            }
        }

        @Override
        public int getItemCount() {
            return monsters.size();
        }
    }
}
