/*
 * Holds a name and an integer id with getters and setters; the three-argument constructor keeps
 * only its second argument, as the name, leaving id at 0.
 */
package syvirix.rancher.com.rancher.SettingsPackage;

/**
 * Each instance keeps its own name and id.
 */
public class Namingmodel
{
    public String name;
    public int id;

    public Namingmodel(){}
    public Namingmodel(String mac, String naming,String macss)
    {
        this.name = naming;

    }
    public int getId(){return id;}
    public String getName(){return name;}
    public void setId(int id){this.id=id;}
    public void setName(String name){this.name=name;}
    @Override
    public String toString()
    {
        return "naming[_id="+id+",name=" + name +"]";
    }
}
