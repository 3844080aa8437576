/*
 * Computes an Alvarado-style appendicitis score from eight toggle buttons and shows both the
 * number and a risk band. The fragment itself is the click listener for every button; onClick
 * picks the button by its view id, flips its flag in state, adds or removes its weight, and swaps
 * its image. B1 and C1 weigh two points and the others one, so the total runs from 0 to 10. After
 * every tap the score label and risk text are rewritten from the current total, so the labels only
 * change once a button has been pressed.
 */
package com.lorrezo.westmeadacutesurgery.calculators;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrezo.westmeadacutesurgery.R;

public class Alvarado_Score_Calculator extends Fragment implements View.OnClickListener{


    /**
     * Held as fields so onClick can update them; until the first tap they show whatever text the
     * layout gives them.
     */
    TextView ScoreLabel,Resultlabel;


    //this a array to store the different values if the button is clicked or unclicked.
    boolean [] state = {false,false,false,false,false,false,false,false,false};
    /**
     * Each flag in state records whether that button's weight is currently included, which keeps
     * the score from going below 0 or counting a button twice.
     */
    int score =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.calculator_alvarado_score,container,false);

        //Labels for the score and the result
        ScoreLabel = view.findViewById(R.id.Score);
        Resultlabel = view.findViewById(R.id.Result);

        //Textview
        TextView LeukocytosisLabel =view.findViewById(R.id.Leukocytosis);
        // Html.fromHtml renders the sup tag as a superscript exponent.
        LeukocytosisLabel.setText(Html.fromHtml("Leukocytosis >10x10<sup>9</sup>/l"));

        //OnClickListener for every buttons
        view.findViewById(R.id.A1).setOnClickListener(this);
        // Registration order does not matter, since onClick dispatches on the view id.
        view.findViewById(R.id.A3).setOnClickListener(this);
        view.findViewById(R.id.A2).setOnClickListener(this);

        view.findViewById(R.id.B1).setOnClickListener(this);
        view.findViewById(R.id.B2).setOnClickListener(this);
        view.findViewById(R.id.B3).setOnClickListener(this);

        view.findViewById(R.id.C1).setOnClickListener(this);
        view.findViewById(R.id.C2).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {

        //the checking of the variables were according to the array state/void

        switch (view.getId())
        {
            case R.id.A1 :

                // The view passed in is the tapped button; findViewById on a view returns that
                // view itself when its id matches, so the cast reaches the button that was
                // clicked.
                if (!state[1])
                {
                    state[1] =true;
                    score++;
                    ((ImageButton) view.findViewById(R.id.A1)).setImageResource(R.drawable.calculator_yesy_button);


                }else{
                    state[1] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.A1)).setImageResource(R.drawable.calculator_no_button);

                }
                break;

            case R.id.A2 :

                if (!state[2])
                {
                    state[2] =true;
                    score++;
                    ((ImageButton) view.findViewById(R.id.A2)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    state[2] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.A2)).setImageResource(R.drawable.calculator_no_button);
                }
                break;

            case R.id.A3 :

                if (!state[3])
                {
                    state[3] =true;
                    score++;

                    ((ImageButton) view.findViewById(R.id.A3)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    state[3] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.A3)).setImageResource(R.drawable.calculator_no_button);
                }
                break;


            case R.id.B1 :
                // B1 carries two points: turning it on takes a score of 3 to 5, and turning it off
                // subtracts the same 2 so the total returns to where it was.
                if (!state[4])
                {
                    state[4]=true;
                    score=score+2;

                    ((ImageButton) view.findViewById(R.id.B1)).setImageResource(R.drawable.calculator_yesy_button);
                }else{
                    state[4] =false;
                    score=score-2;

                    ((ImageButton) view.findViewById(R.id.B1)).setImageResource(R.drawable.calculator_no_button);
                }
                break;

            case R.id.B2:
                if (!state[5])
                {
                    state[5]=true;
                    score++;
                    ((ImageButton) view.findViewById(R.id.B2)).setImageResource(R.drawable.calculator_yesy_button);



                }else{
                    state[5] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.B2)).setImageResource(R.drawable.calculator_no_button);

                }
                break;

            case R.id.B3 :
                if (!state[6])
                {
                    state[6]=true;
                    score++;
                    ((ImageButton) view.findViewById(R.id.B3)).setImageResource(R.drawable.calculator_yesy_button);




                }else{
                    state[6] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.B3)).setImageResource(R.drawable.calculator_no_button);

                }
                break;



            case R.id.C1 :
                // C1 is the other two-point button and follows the same add-2 and subtract-2
                // pairing.
                if (!state[7])
                {
                    state[7]=true;
                    score=score+2;

                    ((ImageButton) view.findViewById(R.id.C1)).setImageResource(R.drawable.calculator_yesy_button);



                }else{
                    state[7] =false;
                    score=score-2;

                    ((ImageButton) view.findViewById(R.id.C1)).setImageResource(R.drawable.calculator_no_button);

                }

                break;

            case R.id.C2 :
                if (!state[8])
                {
                    state[8]=true;
                    score++;
                    ((ImageButton) view.findViewById(R.id.C2)).setImageResource(R.drawable.calculator_yesy_button);


                }else{
                    state[8] =false;
                    score--;
                    ((ImageButton) view.findViewById(R.id.C2)).setImageResource(R.drawable.calculator_no_button);
                }
                break;
        }


        //To display the score
        ScoreLabel.setText(String.valueOf(score));

        // To display the result

        if (score <=3)
        {
            // Bands are 0 to 3 low, 4 to 6 equivocal and 7 to 10 high; for example, B1 plus C1 on
            // gives 4, which fails score <= 3 and falls into the equivocal branch.
            Resultlabel.setText("Low Risk for Appendicitis");

            
        }else if (score <=6)
        {
            Resultlabel.setText("Equivocal Risk for Appendicitis");
        }else {
            Resultlabel.setText("High Risk for Appendicitis");
        }
    }


}
