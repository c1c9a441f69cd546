/*
 * Points-change record with a name, the points earned and the new total, all stored as strings.
 * formatMessage turns the name into a localized sentence. It parses the earned points to an int,
 * then picks a string resource by matching the name case-insensitively, and passes the number as
 * the format argument.
 */
package com.mibelix.voteme.api;

import android.content.Context;

import com.mibelix.voteme.R;

/**
 * Message with points change
 */
public class PointsMessage extends DataRecord {

    /**
     * All three start as empty strings, so points_name is not null unless later replaced, which
     * matters because formatMessage calls equalsIgnoreCase on it.
     */
    public PointsMessage() {
        putValue("points_name", "");
        putValue("points", "");
        putValue("new_points", "");
    }

    public final String getPointsName() {
        return (String)getValue("points_name");
    }

    /**
     * The first matching key in the chain wins. An unmatched key falls through to default_message,
     * which receives the raw key and the number. Example: name "Like_Photo" with points "5"
     * matches like_photo and formats R.string.like_photo with 5.
     */
    public final String formatMessage(Context context) {
        String key = getPointsName();
        // Stays 0 when points is empty or not a whole number, because the parse error is caught
        // and dropped; "" and "2.5" both give 0.
        int value = 0;
        try {
            value = Integer.parseInt(getPoints());
        } catch (NumberFormatException ex) {
            ex.getMessage();
        }
        // Keys are compared ignoring case, so "REG" and "reg" both select R.string.registered.
        if(key.equalsIgnoreCase("reg")) {
            return context.getString(R.string.registered, value);
        } else if (key.equalsIgnoreCase("add_first_photo")) {
            return context.getString(R.string.first_photo_added, value);
        } else if (key.equalsIgnoreCase("share_photo")) {
            return context.getString(R.string.photo_shared, value);
        } else if (key.equalsIgnoreCase("simple_move")) {
            return context.getString(R.string.action_duplicate, value);
        } else if (key.equalsIgnoreCase("like_photo")) {
            return context.getString(R.string.like_photo, value);
        } else if (key.equalsIgnoreCase("add_photo")) {
            return context.getString(R.string.photo_added, value);
        } else if (key.equalsIgnoreCase("invite_to_app")) {
            return context.getString(R.string.invite_to_app, value);
        } else if (key.equalsIgnoreCase("state_id")) {
            return context.getString(R.string.set_state, value);
        } else if (key.equalsIgnoreCase("city")) {
            return context.getString(R.string.set_city, value);
        } else if (key.equalsIgnoreCase("bio")) {
            return context.getString(R.string.set_biography, value);
        } else if (key.equalsIgnoreCase("program")) {
            return context.getString(R.string.set_program, value);
        } else if (key.equalsIgnoreCase("twitter")) {
            // twitter, facebook and linkedin, along with their _update forms, all use
            // R.string.set_social, so these six names give the same text apart from the number.
            return context.getString(R.string.set_social, value);
        } else if (key.equalsIgnoreCase("friend_accept_party_invite")) {
            return context.getString(R.string.friend_accept_party_invite, value);
        } else if (key.equalsIgnoreCase("facebook")) {
            return context.getString(R.string.set_social, value);
        } else if (key.equalsIgnoreCase("linkedin")) {
            return context.getString(R.string.set_social, value);
        } else if (key.equalsIgnoreCase("accept_party_invite")) {
            return context.getString(R.string.accept_invitation, value);
        } else if (key.equalsIgnoreCase("set_party_status")) {
            return context.getString(R.string.set_campaign_status, value);
        } else if (key.equalsIgnoreCase("create_party")) {
            return context.getString(R.string.create_team, value);

        } else if (key.equalsIgnoreCase("like_your_photo")) {
            return context.getString(R.string.like_your_photo, value);
        } else if (key.equalsIgnoreCase("start_compaign")) {
            return context.getString(R.string.start_campaign, value);
        } else if (key.equalsIgnoreCase("share_start_compaign")) {
            return context.getString(R.string.share_start_compaign, value);

        } else if (key.equalsIgnoreCase("city_update")) {
            // city_update reuses R.string.set_city, while bio_update and program_update have their
            // own update strings.
            return context.getString(R.string.set_city, value);
        } else if (key.equalsIgnoreCase("bio_update")) {
            return context.getString(R.string.update_biography, value);
        } else if (key.equalsIgnoreCase("program_update")) {
            return context.getString(R.string.update_program, value);
        } else if (key.equalsIgnoreCase("twitter_update")) {
            return context.getString(R.string.set_social, value);
        } else if (key.equalsIgnoreCase("facebook_update")) {
            return context.getString(R.string.set_social, value);
        } else if (key.equalsIgnoreCase("linkedin_update")) {
            return context.getString(R.string.set_social, value);

        } else if (key.equalsIgnoreCase("add_badge")) {
            return context.getString(R.string.add_badge, value);
        } else if (key.equalsIgnoreCase("user_add_badge")) {
            return context.getString(R.string.user_add_badge, value);
        } else if (key.equalsIgnoreCase("media_director")) {
            return context.getString(R.string.media_director, value);
        } else if (key.equalsIgnoreCase("promoted_status")) {
            return context.getString(R.string.promoted_status, value);
        } else if (key.equalsIgnoreCase("team_player_badge")) {
            return context.getString(R.string.team_player_badge, value);
        } else if (key.equalsIgnoreCase("thank_you_badge")) {
            return context.getString(R.string.thank_you_badge, value);

        } else if (key.equalsIgnoreCase("like_profile")) {
            return context.getString(R.string.like_profile, value);
        } else if (key.equalsIgnoreCase("candidate_badge")) {
            return context.getString(R.string.candidate_badge, value);
        } else if (key.equalsIgnoreCase("real_vote")) {
            return context.getString(R.string.real_vote, value);
        } else if (key.equalsIgnoreCase("social_vote")) {
            return context.getString(R.string.social_vote, value);
        } else {
            // Fallback for unknown names: the key is passed first and the parsed points second, so
            // default_message has to take both arguments in that order.
            return context.getString(R.string.default_message, key, value);
        }
    }

    /**
     * Gets currently earned points value.
     */
    public final String getPoints() {
        // Raw string as stored; formatMessage parses it and treats unparsable text as 0.
        return (String)getValue("points");
    }

    /**
     * Gets new user points.
     */
    public final String getNewPoints() {
        // Returned as stored, with no parsing.
        return (String)getValue("new_points");
    }
}
