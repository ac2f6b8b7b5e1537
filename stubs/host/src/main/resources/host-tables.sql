-- Host stand-in's start (no host file of this name): tables of the host database that no entity maps: the recovery steps
-- saved by earlier versions (read by the plug-in's clean-up preparers; empty on a fresh start). One statement per line.
create table if not exists ti_recoveryprocessor (PROCID varchar(64), PLANID varchar(64), PROCTYPE int, PROCSTATUS int);
