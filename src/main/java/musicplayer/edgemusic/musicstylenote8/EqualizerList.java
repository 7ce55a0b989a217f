/*
 * Holds one preset: a plain name, the name as entered, an id, and six slider positions in o, t,
 * th, fo, fi and si, which EqualizerAct copies into eq1 to eq6 in that order.
 */
package musicplayer.edgemusic.musicstylenote8;

public class EqualizerList {
    //private variables
    int _id;
    private String name;
    private String name2;
    int o;
    int t;
    int th;
    int fo;
    int fi;
    int si;

    // Empty constructor
    public EqualizerList()
    {

    }

    /**
     * The six levels sit between the two names in the argument list, with name2 and id coming
     * last.
     */
    public EqualizerList(String name, int o, int t, int th, int fo, int fi,int si,String name2, int id)
    {
        this.name = name;
        this.o = o;
        this.t = t;
        this.th = th;
        this.fo = fo;
        this.fi = fi;
        this.si = si;
        this.name2 = name2;
        this._id = id;
    }



    // getting ID
    public int getID() {
        return this._id;
    }

    // setting id
    public void setID(int id) {
        this._id = id;
    }


    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName2() {
        return this.name2;
    }

    public void setName2(String name) {
        this.name2 = name;
    }

    public int getO() {
        return this.o;
    }

    public void setO(int value) {
        this.o = value;
    }

    public int getT() {
        return this.t;
    }

    public void setT(int value) {
        this.t = value;
    }

    public int getTh() {
        return this.th;
    }

    public void setTh(int value) {
        this.th = value;
    }
    public int getFo() {
        return this.fo;
    }

    public void setFo(int value) {
        this.fo = value;
    }
    public int getFi() {
        return this.fi;
    }

    public void setFi(int value) {
        this.fi = value;
    }
    public int getSi() {
        return this.si;
    }

    public void setSi(int value) {
        this.si = value;
    }



}
