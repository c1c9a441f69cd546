/*
 * Holds the signed-in user's account, profile, image URLs, rankings, stats, badge counts and lists
 * of teams, follows and found users, which the UI reads through getters. Server responses fill it:
 * updateFromSyncResponse and updateFromSyncResult each run updateFromUserInfo, setImages,
 * setProfile, setRankings, setPartyInfo and setSearchUsers in that order. Most setters keep the
 * current value when given null or a negative number. Every method but describeContents is
 * synchronized on the instance. As a Parcelable it writes its fields in a fixed order, the Parcel
 * constructor reads them back in that same order, and UserStateCreator serves as CREATOR.
 */
package com.mibelix.voteme;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.mibelix.voteme.api.AccountBundleResponse;
import com.mibelix.voteme.api.AccountInfo;
import com.mibelix.voteme.api.AccountStatsResult;
import com.mibelix.voteme.api.ArrayOfFindedUsers;
import com.mibelix.voteme.api.ArrayOfUserBadges;
import com.mibelix.voteme.api.ArrayOfUserFollows;
import com.mibelix.voteme.api.ArrayOfUserTeams;
import com.mibelix.voteme.api.FindedUsersResponse;
import com.mibelix.voteme.api.FullAccountResponse;
import com.mibelix.voteme.api.ImageSizes;
import com.mibelix.voteme.api.PartyInfoResponse;
import com.mibelix.voteme.api.PlaceStats;
import com.mibelix.voteme.api.ProfileData;
import com.mibelix.voteme.api.UserBadge;
import com.mibelix.voteme.api.UserFollow;

public class UserState implements Parcelable {

	// Account fields
	private String state;
	/**
	 * -1 marks an unset id; setStateId and setTeamId refuse negatives, so once an id is set it can
	 * only change to another non-negative id until clear runs.
	 */
	private int stateId;
	private String team;
	private int teamId;
	private boolean candidate;
	/**
	 * Only writeToParcel reads type, credits and deviceUdid, since their getters are private.
	 */
	private int type;
	private int credits;
	private int activityPoints;
	private String deviceUdid;
	
	// Profile fields
	private String name;
	private String city;
	private String bio;
	private String program;
	private String facebook;
	private String twitter;
	private String linkedin;
	
	// Images
	private Bitmap avatar;
	/**
	 * URLs come from setImages; the avatar bitmap above is never parceled, so a UserState rebuilt
	 * from a Parcel has a null avatar.
	 */
	private String smallImage;
	private String normalImage;
	
	// Rankings
	private int teamCount;
	private int totalPlace;
	private int statePlace;
	private int friendsPlace;
	
	private String partyStatus;
	
	// Stats & Badges
	private int votes;
	private int comments;
	private int partyVotes;
	private int partyPoints;
	/**
	 * Counts for badge ids 1, 2 and 3 from updateFromUserInfo; other ids are ignored.
	 */
	private int badge1Count;
	private int badge3Count;
	private int badge2Count;

	// Misc data
	private ArrayOfUserTeams teams;	
	private ArrayOfUserFollows follows;
	
	/**
	 * foundUsers comes from setPartyInfo and searchUsers from setSearchUsers; partyTime and
	 * searchTime record when each was last replaced, in milliseconds since the epoch, and are 0
	 * before that.
	 */
	private ArrayOfFindedUsers foundUsers;
	private ArrayOfFindedUsers searchUsers;
	
	private long partyTime;
	private long searchTime;
	
	/**
	 * The Parcelable contract requires this exact field name.
	 */
	public static final Parcelable.Creator CREATOR = new UserStateCreator();
	
	/**
	 * String fields start empty and their setters reject null, so string getters never return
	 * null.
	 */
	public UserState() {
		state = "";
		stateId = -1;
		team = "";
		teamId = -1;
		candidate = false;
		type = -1;
		credits = 0;
		activityPoints = 0;
		deviceUdid = "";

		name = "";
		city = "";
		bio = "";
		program = "";
		facebook = "";
		twitter = "";
		linkedin = "";

		avatar = null;
		smallImage = "";
		normalImage = "";
		
		teamCount = 0;
		totalPlace = 0;
		statePlace = 0;
		friendsPlace = 0;
		
		partyStatus = "";
		
		votes = 0;
		comments = 0;
		partyVotes = 0;
		partyPoints = 0;
		badge1Count = 0;
		badge2Count = 0;
		badge3Count = 0;

		teams = new ArrayOfUserTeams();
		follows = new ArrayOfUserFollows();
		foundUsers = new ArrayOfFindedUsers();
		searchUsers = new ArrayOfFindedUsers();
	}
	
	/**
	 * Fields get the same defaults as the no-argument constructor first, because the guarded
	 * setters below ignore negative ints and null strings. Example: an unset state written as
	 * stateId -1 is refused by setStateId, and the -1 default stays.
	 */
	public UserState(Parcel parcel) {

		state = "";
		stateId = -1;
		team = "";
		teamId = -1;
		candidate = false;
		type = -1;
		credits = 0;
		activityPoints = 0;
		deviceUdid = "";

		name = "";
		city = "";
		bio = "";
		program = "";
		facebook = "";
		twitter = "";
		linkedin = "";

		avatar = null;
		smallImage = "";
		normalImage = "";
		
		teamCount = 0;
		totalPlace = 0;
		statePlace = 0;
		friendsPlace = 0;
		
		partyStatus = "";
		
		votes = 0;
		comments = 0;
		partyVotes = 0;
		partyPoints = 0;
		badge1Count = 0;
		badge2Count = 0;
		badge3Count = 0;

		setState(parcel.readString());
		setStateId(parcel.readInt());
		setTeam(parcel.readString());
		setTeamId(parcel.readInt());
		// Reads must follow writeToParcel exactly: type, then the candidate flag stored as 1 or 0.
		setType(parcel.readInt());
		setCandidate(parcel.readInt() == 1);
		setCredits(parcel.readInt());
		setDeviceUdid(parcel.readString());
		
		setName(parcel.readString());
		setCity(parcel.readString());
		setBio(parcel.readString());
		setProgram(parcel.readString());
		setPartyStatus(parcel.readString());
		setFacebook(parcel.readString());
		setTwitter(parcel.readString());
		setLinkedin(parcel.readString());

		setSmallImage(parcel.readString());
		setNormalImage(parcel.readString());

		setActivityPoints(parcel.readInt());
		setTeamCount(parcel.readInt());
		setTotalPlace(parcel.readInt());
		setStatePlace(parcel.readInt());
		setFriendsPlace(parcel.readInt());
		setVotes(parcel.readInt());
		setComments(parcel.readInt());
		setPartyVotes(parcel.readInt());
		setPartyPoints(parcel.readInt());
		
		// Badges come in the order 1, 3, 2, matching writeToParcel; changing the order on one side
		// alone puts counts in the wrong fields.
		setBadge1Count(parcel.readInt());
		setBadge3Count(parcel.readInt());
		setBadge2Count(parcel.readInt());
		
		// Each list is read with its own class's loader so the framework can find its Parcelable
		// creator.
		teams = parcel.readParcelable(ArrayOfUserTeams.class.getClassLoader());
		follows = parcel.readParcelable(ArrayOfUserFollows.class.getClassLoader());

		foundUsers = parcel.readParcelable(ArrayOfFindedUsers.class.getClassLoader());
		searchUsers = parcel.readParcelable(ArrayOfFindedUsers.class.getClassLoader());

		partyTime = parcel.readLong();
		searchTime = parcel.readLong();
	}

	private synchronized int getType() {
		return type;
	}

	private synchronized int getCredits() {
		return credits;
	}

	private synchronized String getDeviceUdid() {
		return deviceUdid;
	}

	/**
	 * Negative values are ignored, so a -1 default can be replaced but only clear can restore it.
	 */
	private synchronized void setType(int type) {
		if (type>=0)
			this.type = type;
	}

	private synchronized void setCredits(int credits) {
		if (credits>=0)
			this.credits = credits;
	}

	private synchronized void setDeviceUdid(String deviceUdid) {
		if (deviceUdid != null)
			this.deviceUdid = deviceUdid;
	}

	private synchronized void setTeamCount(int teamCount) {
		if (teamCount>=0)
			this.teamCount = teamCount;
	}

	private synchronized void setNormalImage(String normalImage) {
		if (normalImage != null)
			this.normalImage = normalImage;
	}

	private synchronized void setTotalPlace(int totalPlace) {
		if (totalPlace>=0)
			this.totalPlace = totalPlace;
	}

	private synchronized void setStatePlace(int statePlace) {
		if (statePlace>=0)
			this.statePlace = statePlace;
	}

	private synchronized void setFriendsPlace(int friendsPlace) {
		if (friendsPlace>=0)
			this.friendsPlace = friendsPlace;
	}

	private synchronized void setBadge1Count(int badge1Count) {
		if (badge1Count>=0)
			this.badge1Count = badge1Count;
	}

	private synchronized void setBadge3Count(int badge3Count) {
		if (badge3Count>=0)
			this.badge3Count = badge3Count;
	}

	private synchronized void setBadge2Count(int badge2Count) {
		if (badge2Count>=0)
			this.badge2Count = badge2Count;
	}
	
	public final synchronized int getBadge1Count() {
		return badge1Count;
	}

	public final synchronized int getBadge3Count() {
		return badge3Count;
	}

	public final synchronized int getBadge2Count() {
		return badge2Count;
	}

	/**
	 * Example: votes 3, comments 2, partyVotes 1 and partyPoints 4 give 10.
	 */
	public final synchronized int getStatsSum() {
		return votes+comments+partyVotes+partyPoints;
	}
	
	public final synchronized int getBadgeSum() {
		return badge1Count+badge2Count+badge3Count;
	}
	
	/**
	 * Part of getStatsSum: with the numbers above, 1 + 4 = 5.
	 */
	public final synchronized int getPartySum() {
		return partyVotes+partyPoints;
	}
	
	public final synchronized ArrayOfUserTeams getTeams() {
		return teams;
	}

	public final synchronized ArrayOfFindedUsers getFoundUsers() {
		return foundUsers;
	}
	
	public final synchronized ArrayOfFindedUsers getSearchUsers() {
		return searchUsers;
	}

	public final synchronized long getPartyTime() {
		return partyTime;
	}
	
	public final synchronized long getSearchTime() {
		return searchTime;
	}
	
	/**
	 * Restores the constructor defaults but empties the existing list objects in place instead of
	 * replacing them, so a list obtained earlier from getTeams, getFoundUsers or getSearchUsers is
	 * emptied too.
	 */
	public final synchronized void clear() {
		this.state = "";
		this.stateId = -1;
		this.team = "";
		this.teamId = -1;
		this.candidate = false;
		this.type = -1;
		this.credits = 0;
		this.activityPoints = 0;
		this.deviceUdid = "";
		this.name = "";
		this.city = "";
		this.bio = "";
		this.program = "";
		this.facebook = "";
		this.twitter = "";
		this.linkedin = "";
		this.avatar = null;
		this.smallImage = "";
		this.normalImage = "";
		this.teamCount = 0;
		this.totalPlace = 0;
		this.statePlace = 0;
		this.friendsPlace = 0;
		this.partyStatus = "";
		this.votes = 0;
		this.comments = 0;
		this.partyVotes = 0;
		this.partyPoints = 0;
		this.badge1Count = 0;
		this.badge2Count = 0;
		this.badge3Count = 0;
		this.teams.clear();
		this.follows.clear();
		this.foundUsers.clear();
		this.searchUsers.clear();
		this.partyTime = 0;
		this.searchTime = 0;
	}
	
	public final synchronized void setStateId(int stateId) {
		if (stateId>=0)
			this.stateId = stateId;
	}

	/**
	 * Unlike the guarded setters it stores null as given.
	 */
	public final synchronized void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}
	
	/**
	 * Replaces the search list and stamps searchTime with the current time, so callers can tell
	 * how old the list is.
	 */
	private synchronized void setSearchUsers(ArrayOfFindedUsers users) {
		
		Bundle bundle = new Bundle();
		bundle.putParcelable("SearchUsers", users);
		
		this.searchUsers = bundle.getParcelable("SearchUsers");
		this.searchTime = System.currentTimeMillis();
	}

	public final synchronized void setTeams(ArrayOfUserTeams teams) {

		Bundle bundle = new Bundle();
		bundle.putParcelable("UserTeams", teams);
		
		this.teams = bundle.getParcelable("UserTeams");
	}

	/**
	 * Reads values by key from the AccountInfo map and casts them; an Integer value that came back
	 * null would throw NullPointerException when unboxed, while null strings and negative ints
	 * leave the old values in place.
	 */
	public final synchronized void updateFromUserInfo(AccountInfo info) {

		this.setState((String)info.getValue("state"));
		this.setStateId((Integer)info.getValue("state_id"));
		this.setTeam((String)info.getValue("team"));
		this.setTeamId((Integer)info.getValue("team_id"));
		// Only the value 1 means a candidate; 0 or any other number sets false.
		this.setCandidate((Integer)info.getValue("is_candidate")==1);
		this.setType((Integer)info.getValue("type"));
		this.setCredits((Integer)info.getValue("credits"));
		this.setActivityPoints((Integer)info.getValue("activity_points"));
		this.setDeviceUdid((String)info.getValue("device_udid"));

		ArrayOfUserBadges userBadges = (ArrayOfUserBadges)info.getValue("UserBadges");
		// Example: a badge with id 2 and count 4 sets badge2Count to 4; badges missing from the
		// list keep their previous counts.
		for (UserBadge userBadge : (Iterable<UserBadge>)userBadges) {

			switch(userBadge.getBadgeId()) {
			case 1: setBadge1Count(userBadge.getBadgeCount()); break;
			case 2: setBadge2Count(userBadge.getBadgeCount()); break;
			case 3: setBadge3Count(userBadge.getBadgeCount()); break;
			default:
			}
		}

		// Update active teams
		this.setTeams((ArrayOfUserTeams)info.getValue("UserTeams"));

		// The whole follow list is replaced, so local followUser or unfollowUser changes made
		// since the last sync give way to the server's list.
		Bundle bundle = new Bundle();
		bundle.putParcelable("UserFollows", (Parcelable)info.getValue("UserFollows"));
		
		// Update user follows
		this.follows = bundle.getParcelable("UserFollows");
	}
	
	/**
	 * A null URL for either size keeps the current one.
	 */
	public final synchronized void setImages(ImageSizes images) {
		this.setSmallImage((String)images.getValue("small"));
		this.setNormalImage((String)images.getValue("normal"));
	}
	
	/**
	 * Order matters: setPartyInfo runs after updateFromUserInfo and overwrites team with
	 * party_name whenever that value is not null.
	 */
	public final synchronized void updateFromSyncResponse(AccountBundleResponse response) {

		this.updateFromUserInfo(response.getAccountInfo().getAccountInfo());
		this.setImages(response.getAccountInfo().getAccountPictures());
		this.setProfile(response.getAccountInfo().getAccountMetadata());

		// Update rankings
		setRankings(((AccountStatsResult) response.getValue("GetAccountStats")).getAccountStats());
		// Update party info
		setPartyInfo((PartyInfoResponse)response.getValue("GetPartyInfo"));
		// Update search users
		setSearchUsers(((FindedUsersResponse)response.getValue("SearchFriends")).getFindedUsers());
	}
	
	/**
	 * partyTime is stamped even when party_name and party_status are null and team and status keep
	 * their old values.
	 */
	public final synchronized void setPartyInfo(PartyInfoResponse partyInfo) {
		this.setTeam((String)partyInfo.getValue("party_name"));
		this.setPartyStatus((String)partyInfo.getValue("party_status"));

		Bundle bundle = new Bundle();
		bundle.putParcelable("FindedUsers", partyInfo.getFindedUsers());
		this.foundUsers = bundle.getParcelable("FindedUsers");
		this.partyTime = System.currentTimeMillis();
	}
			
	/**
	 * A negative value for any place keeps the previous one.
	 */
	public final synchronized void setRankings(PlaceStats p) {

		this.setTeamCount((Integer)p.getValue("team_count"));
		this.setTotalPlace((Integer)p.getValue("total_place"));
		this.setStatePlace((Integer)p.getValue("state_place"));
		this.setFriendsPlace((Integer)p.getValue("friends_place"));
	}
	
	/**
	 * Same steps in the same order as updateFromSyncResponse, for the FullAccountResponse type.
	 */
	public final synchronized void updateFromSyncResult(FullAccountResponse result) {

		this.updateFromUserInfo(result.getAccountInfo().getAccountInfo());
		this.setImages(result.getAccountInfo().getAccountPictures());
		this.setProfile(result.getAccountInfo().getAccountMetadata());

		this.setRankings(((AccountStatsResult)result.getValue("GetAccountStats")).getAccountStats());
		this.setPartyInfo((PartyInfoResponse)result.getValue("GetPartyInfo"));
		this.setSearchUsers(((FindedUsersResponse)result.getValue("SearchFriends")).getFindedUsers());
	}

	/**
	 * Each field is replaced only when the server value is not null.
	 */
	public final synchronized void setProfile(ProfileData p) {
		
		this.setName((String)p.getValue("name"));
		this.setCity((String)p.getValue("city"));
		this.setBio((String)p.getValue("bio"));
		this.setProgram((String)p.getValue("program"));
		this.setFacebook((String)p.getValue("facebook"));
		this.setTwitter((String)p.getValue("twitter"));
		this.setLinkedin((String)p.getValue("linkedin"));
	}
	
	/**
	 * Null is ignored, so a missing server value never blanks the field; pass an empty string to
	 * clear it.
	 */
	public final synchronized void setState(String state) {
		if (state != null)
			this.state = state;
	}
	
	public final synchronized void setCandidate(boolean candidate) {
		this.candidate = candidate;
	}
	
	public final synchronized String getState() {
		return this.state;
	}
	
	public final synchronized void setTeamId(int teamId) {
		if (teamId>=0)
			this.teamId = teamId;
	}
	
	public final synchronized void setTeam(String team) {
		if (team != null)
			this.team = team;
	}
	
	public final synchronized int getStateId() {
		return this.stateId;
	}
	
	public final synchronized void setActivityPoints(int points) {
		if (points>=0)
			activityPoints = points;
	}
	
	public final synchronized void setName(String name) {
		if (name != null)
			this.name = name;
	}
	
	public final synchronized String getTeam() {
		return this.team;
	}
	
	public final synchronized void setVotes(int votes) {
		if (votes>=0)
			this.votes = votes;
	}

	public final synchronized void setCity(String city) {
		if (city != null)
			this.city = city;
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no content flags.
		return 0;
	}
	
	public final synchronized int getTeamId() {
		return this.teamId;
	}
	
	public final synchronized void setComments(int comments) {
		if (comments>=0)
			this.comments = comments;
	}

	public final synchronized void setBio(String bio) {
		if (bio != null)
			this.bio = bio;
	}
	
	public final synchronized void setPartyVotes(int partyVotes) {
		if (partyVotes>=0)
			this.partyVotes = partyVotes;
	}
	
	public final synchronized void setProgram(String program) {
		if (program != null)
			this.program = program;
	}

	public final synchronized boolean isCandidate() {
		return this.candidate;
	}
	
	public final synchronized String getName() {
		return this.name;
	}
	
	public final synchronized void setPartyPoints(int partyPoints) {
		if (partyPoints>=0)
			this.partyPoints = partyPoints;
	}

	public final synchronized void setPartyStatus(String partyStatus) {
		if (partyStatus != null)
			this.partyStatus = partyStatus;
	}
	
	public final synchronized String getCity() {
		return this.city;
	}
	
	public final synchronized void setFacebook(String facebook) {
		if (facebook != null)
			this.facebook = facebook;
	}
	
	public final synchronized boolean hasFollow(int userId) {
		return this.follows.findByUserId(userId) != null;
	}
	
	public final synchronized String getBio() {
		return this.bio;
	}
	
	/**
	 * Checks first, so calling twice with the same id adds only one entry.
	 */
	public final synchronized void followUser(int userId) {
		
		if (!hasFollow(userId)) {
			UserFollow follow = new UserFollow();
			follow.setUserId(userId);
			
			this.follows.add(follow);
		}		
	}
	
	public final synchronized void setTwitter(String twitter) {
		if (twitter != null)
			this.twitter = twitter;
	}
	
	public final synchronized String getProgram() {
		return this.program;
	}
	
	/**
	 * Does nothing when userId is not followed.
	 */
	public final synchronized void unfollowUser(int userId) {
		
		UserFollow follow = this.follows.findByUserId(userId);
		
		if (follow != null) {
			this.follows.remove(follow);
		}
	}

	public final synchronized void setLinkedin(String linkedin) {
		if (linkedin != null)
			this.linkedin = linkedin;
	}

	public final synchronized String getPartyStatus() {
		return this.partyStatus;
	}
	
	public final synchronized void setSmallImage(String smallImage) {
		if (smallImage != null)
			this.smallImage = smallImage;
	}

	public final synchronized String getFacebook() {
		return this.facebook;
	}
	
	public final synchronized String getTwitter() {
		return this.twitter;
	}
	
	public final synchronized String getLinkedin() {
		return this.linkedin;
	}

	public final synchronized Bitmap getAvatar() {
		return this.avatar;
	}
	
	public final synchronized String getSmallImage() {
		return this.smallImage;
	}
	
	public final synchronized String getNormalImage() {
		return this.normalImage;
	}

	public final synchronized int getActivityPoints() {
		return this.activityPoints;
	}

	public final synchronized int getTeamCount() {
		return this.teamCount;
	}

	public final synchronized int getTotalPlace() {
		return this.totalPlace;
	}

	public final synchronized int getStatePlace() {
		return this.statePlace;
	}

	public final synchronized int getFriendsPlace() {
		return this.friendsPlace;
	}
	
	public final synchronized int getVotes() {
		return this.votes;
	}
	
	public final synchronized int getComments() {
		return this.comments;
	}

	public final synchronized int getPartyVotes() {
		return this.partyVotes;
	}
	
	public final synchronized int getPartyPoints() {
		return this.partyPoints;
	}

	/**
	 * The field order here is the format the Parcel constructor reads; avatar is left out, and the
	 * four lists are written with flags 0.
	 */
	@Override
	public synchronized void writeToParcel(Parcel parcel, int flags) {

		parcel.writeString(getState());
		parcel.writeInt(getStateId());
		parcel.writeString(getTeam());
		parcel.writeInt(getTeamId());
		// Calling the synchronized private getters from here does not block, because the lock is
		// re-entrant.
		parcel.writeInt(getType());
		parcel.writeInt(isCandidate()?1:0);
		parcel.writeInt(getCredits());
		parcel.writeString(getDeviceUdid());

		parcel.writeString(getName());
		parcel.writeString(getCity());
		parcel.writeString(getBio());
		parcel.writeString(getProgram());
		parcel.writeString(getPartyStatus());
		parcel.writeString(getFacebook());
		parcel.writeString(getTwitter());
		parcel.writeString(getLinkedin());
		
		parcel.writeString(getSmallImage());
		parcel.writeString(getNormalImage());

		parcel.writeInt(getActivityPoints());
		parcel.writeInt(getTeamCount());
		parcel.writeInt(getTotalPlace());
		parcel.writeInt(getStatePlace());
		parcel.writeInt(getFriendsPlace());
		parcel.writeInt(getVotes());
		parcel.writeInt(getComments());
		parcel.writeInt(getPartyVotes());
		parcel.writeInt(getPartyPoints());
	
		parcel.writeInt(getBadge1Count());
		parcel.writeInt(getBadge3Count());
		parcel.writeInt(getBadge2Count());
		
		parcel.writeParcelable(this.teams, 0);
		parcel.writeParcelable(this.follows, 0);

		parcel.writeParcelable(this.foundUsers, 0);
		parcel.writeParcelable(this.searchUsers, 0);
		
		parcel.writeLong(getPartyTime());
		parcel.writeLong(getSearchTime());
	}
}
