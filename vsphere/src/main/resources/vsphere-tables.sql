-- The plug-in's tables that no entity maps: sub-steps saved by earlier versions (read by CleanResourcePrepare). One statement per line.
create table if not exists ti_vs_initvmsubprocessor (PROCID varchar(64), VMNAME varchar(256), DCMOID varchar(64), VMXFILEPATH varchar(1024), VMMOID varchar(64), TEMPLATEFLAG varchar(8));
create table if not exists ti_vs_configdatastoresubprocessor (PROCID varchar(64), NEWDATASTOREUUID varchar(256), NEWDATASTORENAME varchar(256));
